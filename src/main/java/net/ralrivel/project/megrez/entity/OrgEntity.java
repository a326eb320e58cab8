/*
 * One organization node with id, name, a leaf flag and an isParent flag; only isParent has a
 * setter. Equality goes by id: two separate instances are equal when both are OrgEntity and their
 * ids match.
 */
package net.ralrivel.project.megrez.entity;

public class OrgEntity extends CommonChooseEntity {

    private String id;  // 组织机构ID
    private String name; // 组织机构名称
    private int leaf;   // 是否叶子节点
    private int isParent;   // 是否有下级

    public void setIsParent(int isParent) {
        this.isParent = isParent;
    }

    public String getId() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        // Calls getId().equals on this instance. Unless o is this very object, a null id here
        // throws NullPointerException, so comparisons need a non-null id. For example, two
        // OrgEntity objects with id "a" and "a" are equal.
        return this == o || o != null && o instanceof OrgEntity && getId().equals(((OrgEntity) o).getId());
    }

    public String getName() {
        return name;
    }

    public int getLeaf() {
        return leaf;
    }

    public int getIsParent() {
        return isParent;
    }

}
