/*
 * Single-method callback through which a row tap is reported by adapter position.
 */
package net.ralrivel.project.megrez.function.notice.list.adapter;

/**
 * 签阅人员（查看全部）点击回调
 */
public interface ContactClickListener {
    void onContactClick(int position);
}
