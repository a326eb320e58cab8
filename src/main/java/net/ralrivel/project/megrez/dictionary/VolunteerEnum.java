package net.ralrivel.project.megrez.dictionary;

import java.util.ArrayList;
import java.util.List;

/**
 * 论文志愿：第一到第三志愿 (values 1..3, the rank in the list) and 其他 (value 0, paper id "0").
 */
public enum VolunteerEnum {
    First(1, "第一志愿"),
    Second(2, "第二志愿"),
    Third(3, "第三志愿"),
    Other(0, "其他");

    private final int value;
    private final String label;

    VolunteerEnum(int value, String label) {
        this.value = value;
        this.label = label;
    }

    public int getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }

    /**
     * The volunteer with this value, or null when none has it.
     */
    public static VolunteerEnum parse(int value) {
        for (VolunteerEnum volunteer : values()) {
            if (volunteer.value == value) {
                return volunteer;
            }
        }
        return null;
    }

    /**
     * The three ranked choices in order, one per volunteer slot.
     */
    public static List<VolunteerEnum> getList() {
        List<VolunteerEnum> list = new ArrayList<VolunteerEnum>();
        list.add(First);
        list.add(Second);
        list.add(Third);
        return list;
    }
}
