/*
 * Receives the adapter position of a tapped draft row, nothing more.
 */
package net.ralrivel.project.megrez.function.notice.list.adapter;

/**
 * 草稿箱列表项点击回调
 */
public interface NoticeClickListener {
    void onNoticeClick(int position);
}
