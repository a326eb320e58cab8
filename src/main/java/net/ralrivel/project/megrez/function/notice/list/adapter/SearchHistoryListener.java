/*
 * Declares one click callback that passes only the tapped row's position, so the receiver looks up
 * the item itself.
 */
package net.ralrivel.project.megrez.function.notice.list.adapter;

/**
 * 搜索历史点击回调
 */
public interface SearchHistoryListener {
    void onItemClick(int position);
}
