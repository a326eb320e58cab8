package net.ralrivel.project.megrez.function.notice.release.adapter;

/**
 * Told when a person row of ReceiverMemberAdapter is checked or unchecked.
 */
public interface ReceiverCheckListener {

    void onCheckChanged(int position, boolean checked);
}
