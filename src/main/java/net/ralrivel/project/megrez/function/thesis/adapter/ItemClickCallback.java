/*
 * Single-method interface to which adapters hand taps on candidate rows, by position.
 */
package net.ralrivel.project.megrez.function.thesis.adapter;

/**
 * 候选论文行的点击回调，参数为行号
 */
public interface ItemClickCallback {
    void onItemClick(int position);
}
