/*
 * Reports a tapped row of the combined list by its position.
 */
package net.ralrivel.project.megrez.function.notice.list.adapter;

/**
 * 组合通知列表项点击回调
 */
public interface NoticeItemClickCallback {
    void onItemClick(int position);
}
