/*
 * Numeric codes for a notice's content kind: 1 means text and 2 means a voice recording.
 */
package net.ralrivel.project.megrez.dictionary;

/**
 * 通知内容类型：文字或语音。
 */
public enum NoticeContentTypeEnum {
    Text(1),
    Voice(2);

    private final int value;

    NoticeContentTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
