package net.ralrivel.project.megrez.dictionary;

/**
 * How the release screen is prefilled (extra comTarget); 0, the default, is a new notice.
 */
public enum ReleasedNoticeTargetEnum {
    UnReleased(1),
    Forward(2),
    DataBase(3),
    Contact(4);

    private final int value;

    ReleasedNoticeTargetEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
