package net.ralrivel.project.megrez.function.study.homework.adapter;

/**
 * Told by AlbumChooseAdapter after a photo was selected (true) or unselected (false).
 */
public interface OnAlbumChooseListener {
    void onSelectChanged(boolean isNew);
}
