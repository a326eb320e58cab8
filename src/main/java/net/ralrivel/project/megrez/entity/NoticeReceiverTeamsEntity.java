/*
 * One team a notice can be sent to: id, name and member count, all read-only. memberCount is a
 * stored value, not computed from any list.
 */
package net.ralrivel.project.megrez.entity;

import java.io.Serializable;

public class NoticeReceiverTeamsEntity implements Serializable {
    private String id;
    private String name;
    private int memberCount;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getMemberCount() {
        return memberCount;
    }
}
