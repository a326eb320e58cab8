/*
 * Passes the adapter position of a tapped released-notice row onward.
 */
package net.ralrivel.project.megrez.function.notice.list.adapter;

/**
 * 已发布列表项点击回调
 */
public interface ReleasedClickListener {
    void onReleasedClick(int position);
}
