package net.ralrivel.project.megrez.function.study.homework.adapter;

/**
 * Told by AccessoryAdapter which submitted attachment was tapped.
 */
public interface OnAttachmentClickListener {
    void onAttachmentClick(int position);
}
