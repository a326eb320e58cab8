package net.ralrivel.project.megrez.function.study;

/**
 *
 * 提交按钮监听器
 */
public interface OnTypeSubmitClickListener {
    /**
     * 按钮事件
     */
    void onClick();
}
