package net.ralrivel.project.megrez.function.study.adapter;

/**
 * A picked row of FontSizeAdapter, by position.
 */
public interface FontSizeSelectListener {
    void onSizeSelected(int pos);
}
