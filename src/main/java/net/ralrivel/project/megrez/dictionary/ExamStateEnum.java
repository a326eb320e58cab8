package net.ralrivel.project.megrez.dictionary;

/**
 * 考试状态。Any other state opens the exam.
 */
public enum ExamStateEnum {
    NotStarted(1),
    Ended(2),
    UnComments(3);

    private final int value;

    ExamStateEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
