package net.ralrivel.project.megrez.function.notice.release.adapter;

/**
 * Told when an org row of ReceiverChooseAdapter is checked or unchecked.
 */
public interface OnItemCheckListener {

    void onItemCheck(int position, boolean checked);
}
