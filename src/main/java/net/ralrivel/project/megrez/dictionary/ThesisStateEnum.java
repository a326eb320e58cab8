package net.ralrivel.project.megrez.dictionary;

/**
 * 论文申请状态；0 (no state sent) is the blank page.
 */
public enum ThesisStateEnum {
    BlankPage(0),
    NoQualification(1),
    Qualification(2),
    CommitSuccess(3),
    CommitTimeOut(4);

    private final int value;

    ThesisStateEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
