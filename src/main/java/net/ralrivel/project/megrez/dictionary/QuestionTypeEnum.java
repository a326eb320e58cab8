package net.ralrivel.project.megrez.dictionary;

/**
 * 题型。The code is the answerMode a paper question carries; the value is the type the app keeps
 * (the question fragments draw options for 1 and 2); the label titles the answer sheet sections.
 */
public enum QuestionTypeEnum {
    SingleSelection(1, "SingleSelection", "单选题"),
    MultiSelection(2, "MultiSelection", "多选题"),
    Judgement(3, "Judgement", "判断题"),
    Composite(4, "Composite", "综合题"),
    EssayQuestion(5, "EssayQuestion", "问答题"),
    BlankFilling(6, "BlankFilling", "填空题");

    private final int value;
    private final String code;
    private final String label;

    QuestionTypeEnum(int value, String code, String label) {
        this.value = value;
        this.code = code;
        this.label = label;
    }

    public int getValue() {
        return value;
    }

    public String getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }

    /**
     * The type with this value, or null when none has it.
     */
    public static QuestionTypeEnum parse(int value) {
        for (QuestionTypeEnum type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }

    /** Same as parse. */
    public static QuestionTypeEnum fromValue(int value) {
        return parse(value);
    }
}
