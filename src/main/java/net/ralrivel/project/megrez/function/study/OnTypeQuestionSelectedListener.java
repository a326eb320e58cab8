package net.ralrivel.project.megrez.function.study;

/**
 *
 * 页码切换监听器
 */
public interface OnTypeQuestionSelectedListener {
    /**
     * 切换题目
     *
     * @param index
     */
    void onQuestionSelected(int index);

}
