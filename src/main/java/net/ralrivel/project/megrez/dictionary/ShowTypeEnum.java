/*
 * Row-type codes for study group member lists: 1 is the count header and 3 is a teacher.
 */
package net.ralrivel.project.megrez.dictionary;

/**
 * 学习小组成员行的显示类型：人数标题行或老师行。
 */
public enum ShowTypeEnum {
    Tag(1),
    Manager(3);

    private final int value;

    ShowTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
