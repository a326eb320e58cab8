package net.ralrivel.project.megrez.function.notice.release.adapter;

/**
 * Told when an entry of the chosen-receivers review is removed.
 */
public interface ChooseReceiverRemoveListener {

    void onItemRemove(int position);
}
