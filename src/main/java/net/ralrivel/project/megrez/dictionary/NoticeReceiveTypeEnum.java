package net.ralrivel.project.megrez.dictionary;

/**
 * 通知接收者类型。Org ranks above OrgUser: the release screen sorts receivers by value, highest first, so orgs come before their users.
 */
public enum NoticeReceiveTypeEnum {
    OrgUser(1),
    Org(2),
    Student(3),
    StudyTeam(4);

    private final int value;

    NoticeReceiveTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
