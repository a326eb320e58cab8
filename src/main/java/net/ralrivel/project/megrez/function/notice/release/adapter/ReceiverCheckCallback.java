package net.ralrivel.project.megrez.function.notice.release.adapter;

/**
 * Told when a member row of ChooseReceiverSelectedAdapter is checked or unchecked.
 */
public interface ReceiverCheckCallback {

    void onReceiverChecked(int position, boolean checked);
}
