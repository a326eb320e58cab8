package net.ralrivel.project.megrez.function.study.homework.adapter;

/**
 * Told by LocalFileAdapter after a file was selected (true) or unselected (false).
 */
public interface OnLocalFileChooseListener {
    void onSelectChanged(boolean isNew);
}
