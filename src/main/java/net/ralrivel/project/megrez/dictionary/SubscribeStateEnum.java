/*
 * There is no value field, so an isCheck number maps by ordinal: 0 is NoCanSubscribe and 3 is
 * AlreadySubscribeNoCanCancel. Reordering the constants changes that mapping.
 */
package net.ralrivel.project.megrez.dictionary;

/**
 * 课程预约状态 (isCheck 0..3, in this order)：不可预约，可预约，已预约,可取消，已预约,不可取消。
 */
public enum SubscribeStateEnum {
    NoCanSubscribe("不可预约"),
    CanSubscribe("可预约"),
    AlreadySubscribeCanCancel("已预约,可取消"),
    AlreadySubscribeNoCanCancel("已预约,不可取消");

    private final String label;

    SubscribeStateEnum(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
