package net.ralrivel.project.megrez.entity;

import java.io.Serializable;

/**
 * Organization node with settable code, name, leaf flag and member count. The id field has no
 * accessor, so it can be neither read nor set through this class.
 */
public class AppOrganizationEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String code;
    private String name;
    /**
     * Kept as an int, not a boolean. Compare it against the numeric value the data carries.
     */
    private int leaf;   //是否为叶子节点
    private int userCount;                  //所在部门人员统计
    
    /**
     * @return the code
     */
    public String getCode() {
        return code;
    }
    /**
     * @param leaf the leaf to set
     */
    public void setLeaf(int leaf) {
        this.leaf = leaf;
    }
    /**
     * @param code the code to set
     */
    public void setCode(String code) {
        this.code = code;
    }
    /**
     * @return the name
     */
    public String getName() {
        return name;
    }
    /**
     * @param userCount the userCount to set
     */
    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }
    /**
     * @param name the name to set
     */
    public void setName(String name) {
        this.name = name;
    }
    /**
     * @return the leaf
     */
    public int getLeaf() {
        return leaf;
    }
    /**
     * @return the userCount
     */
    public int getUserCount() {
        return userCount;
    }
}
