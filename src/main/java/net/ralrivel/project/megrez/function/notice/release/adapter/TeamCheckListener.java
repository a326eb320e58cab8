package net.ralrivel.project.megrez.function.notice.release.adapter;

/**
 * Told when a study group row of TeamReceiverAdapter is checked or unchecked.
 */
public interface TeamCheckListener {

    void onCheckChanged(int position, boolean checked);
}
