package net.ralrivel.project.megrez.function.study.homework.adapter;

/**
 * Told by DatabasePhotoAdapter after a photo was selected (true) or unselected (false).
 */
public interface OnDatabasePhotoChooseListener {
    void onSelectChanged(boolean isNew);
}
