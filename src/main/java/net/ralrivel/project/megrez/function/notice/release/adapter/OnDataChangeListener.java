package net.ralrivel.project.megrez.function.notice.release.adapter;

/**
 * Told when the rows of an org page have changed.
 */
public interface OnDataChangeListener {

    void onDataChanged();
}
