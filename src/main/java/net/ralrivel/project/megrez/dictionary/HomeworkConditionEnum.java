package net.ralrivel.project.megrez.dictionary;

/**
 * 作业状态。The server sends the label as the homework's condition text.
 */
public enum HomeworkConditionEnum {
    NoParticipation("未参与"),
    AlreadyAppraise("已批阅"),
    Draft("草稿"),
    NoAppraise("未批阅");

    private final String label;

    HomeworkConditionEnum(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
