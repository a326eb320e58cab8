/*
 * Numeric codes for status-bar notification kinds: 1 is a notice and 2 is a message.
 */
package net.ralrivel.project.megrez.dictionary;

/**
 * 通知栏消息类型。
 */
public enum NotifationTypeEnum {
    Notice(1),
    Message(2);

    private final int value;

    NotifationTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
