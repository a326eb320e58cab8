package net.ralrivel.project.megrez.function.study;

/**
 *
 * 页码切换监听器
 */
public interface OnQuestionSelectedListener {
    /**
     * 切换题目
     *
     * @param parentIndex
     * @param index
     */
    void onQuestionSelected(int parentIndex, int index);
}
