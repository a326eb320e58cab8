/*
 * Numeric course study states: 1 is in progress, 2 is not yet started, 3 is finished.
 */
package net.ralrivel.project.megrez.dictionary;

/**
 * 课程学习状态。
 */
public enum StudyCourseStateEnum {
    Learning(1),
    NotLearn(2),
    Learned(3);

    private final int value;

    StudyCourseStateEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
