/*
 * A one-method callback that hands over just the tapped row's index, leaving the lookup of the
 * item to the implementer.
 */
package net.ralrivel.project.megrez.function.notice.list.adapter;

/**
 * 签阅人员列表项点击回调
 */
public interface SignReadItemClickCallback {
    void onItemClick(int position);
}
