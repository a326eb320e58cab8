/*
 * Numeric codes that tell a released, server-side notice (1) apart from a local unreleased draft
 * (2).
 */
package net.ralrivel.project.megrez.dictionary;

/**
 * 通知类型：已发布（服务端）或未发布（本地草稿）。
 */
public enum NoticeTypeEnum {
    Released(1),
    UnReleased(2);

    private final int value;

    NoticeTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
