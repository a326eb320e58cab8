package net.ralrivel.project.megrez.function.study;

/**
 *
 * 提交按钮监听器
 */
public interface OnSubmitClickListener {
    /**
     * 按钮事件
     *
     */
    void onClick();
}
