package net.ralrivel.project.megrez.function.study.homework.adapter;

/**
 * Told by DatabaseFileAdapter after a file was selected (true) or unselected (false).
 */
public interface OnDatabaseFileChooseListener {
    void onSelectChanged(boolean isNew);
}
