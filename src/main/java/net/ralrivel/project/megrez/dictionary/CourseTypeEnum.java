package net.ralrivel.project.megrez.dictionary;

/**
 * 课程类型；any other value is an elective.
 */
public enum CourseTypeEnum {
    RequiredCourse(1);

    private final int value;

    CourseTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
