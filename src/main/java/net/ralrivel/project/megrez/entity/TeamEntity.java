package net.ralrivel.project.megrez.entity;

/**
 * 学习组。memberCount is the team's size from the server; the inherited userCount is the number
 * of people the team adds to a selection (copied from memberCount once chosen).
 */
public class TeamEntity extends CommonChooseEntity {

    private String id;  // 学习组ID
    private String name; // 学习组名称
    private int memberCount;    // 成员人数

    public String getName() {
        return name;
    }

    public int getMemberCount() {
        return memberCount;
    }

    /** Same as getUserCount. */
    public int getPeopleCount() {
        return getUserCount();
    }

    /**
     * Equality uses only id, so a team chosen earlier is found again in a freshly loaded list.
     */
    @Override
    public boolean equals(Object o) {
        return this == o || o != null && o instanceof TeamEntity && id != null && id.equals(((TeamEntity) o).id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
