package net.ralrivel.project.megrez.dictionary;

/**
 * 试题解析类型：全部解析或只看错题，with the title the parse screens show.
 */
public enum ParseTypeEnum {
    All(1, "全部解析"),
    Error(2, "错题解析");

    private final int value;
    private final String label;

    ParseTypeEnum(int value, String label) {
        this.value = value;
        this.label = label;
    }

    public int getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }

    /** Same as getLabel. */
    public String getName() {
        return label;
    }

    /**
     * The type with this value, or null when none has it.
     */
    public static ParseTypeEnum parse(int value) {
        for (ParseTypeEnum type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }

    /** Same as parse. */
    public static ParseTypeEnum fromValue(int value) {
        return parse(value);
    }
}
