package net.ralrivel.project.megrez.dictionary;

/**
 * 用户角色，compared with the user's role code.
 */
public enum RoleTypeEnum {
    Student(1);

    private final int code;

    RoleTypeEnum(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /** Same as getCode. */
    public int getValue() {
        return code;
    }
}
