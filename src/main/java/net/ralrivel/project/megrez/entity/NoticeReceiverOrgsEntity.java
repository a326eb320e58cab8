/*
 * One organization a notice can be sent to, with id, code, name, leaf flag and user count. Every
 * field is read-only through getters.
 */
package net.ralrivel.project.megrez.entity;

import java.io.Serializable;

public class NoticeReceiverOrgsEntity implements Serializable {
    private String id;
    private String code;
    private String name;
    /**
     * An int rather than a boolean; this class gives its values no meaning.
     */
    private int leaf;
    private int userCount;


    public String getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public int getLeaf() {
        return leaf;
    }

    public int getUserCount() {
        return userCount;
    }


}
