/*
 * Reports a tapped attachment row to its owner by list position.
 */
package net.ralrivel.project.megrez.function.notice.list.adapter;

/**
 * 附件列表项点击回调
 */
public interface AttachClickCallback {
    void onItemClick(int position);
}
