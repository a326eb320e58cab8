/*
 * Codes 1 to 4 for the message-reminder switches: new messages, notices, party messages and
 * privacy.
 */
package net.ralrivel.project.megrez.dictionary;

/**
 * 消息提醒开关类型。
 */
public enum ToggleButtonTypeEnum {
    ShowNewMessage(1),
    NoticeMessage(2),
    PartyMessage(3),
    PrivacyMessage(4);

    private final int value;

    ToggleButtonTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
