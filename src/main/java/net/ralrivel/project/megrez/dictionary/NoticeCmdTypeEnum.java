package net.ralrivel.project.megrez.dictionary;

/**
 * 通知透传消息类型：收到通知、通知被签收、通知被阅读。The cmd message's action names the type.
 */
public enum NoticeCmdTypeEnum {
    Received(1, "received"),
    Sign(2, "sign"),
    Read(3, "read");

    private final int value;
    private final String action;

    NoticeCmdTypeEnum(int value, String action) {
        this.value = value;
        this.action = action;
    }

    public int getValue() {
        return value;
    }

    /**
     * The type whose action is the given one, or null when none is.
     */
    public static NoticeCmdTypeEnum parse(String action) {
        for (NoticeCmdTypeEnum type : values()) {
            if (type.action.equals(action)) {
                return type;
            }
        }
        return null;
    }
}
