/*
 * Describes one message notification: an int id, an int type, an unread message count and a
 * display name, each with a plain setter and getter.
 */
package net.ralrivel.project.megrez.entity;

import java.io.Serializable;

/**
 * 功能描述：消息通知实体
 */
public class NotifationMessage implements Serializable {

    /**
     * The id and type fields begin with a capital letter, so their setters assign them without
     * this. because the parameter names differ in case. The accessors still follow the
     * getNotifationId and setNotifationId pattern.
     */
    private int NotifationId;
    private int NotifationType;
    private int unReadMessageNum;
    private String showName;

    public void setNotifationId(int notifationId) {
        NotifationId = notifationId;
    }

    public void setNotifationType(int notifationType) {
        NotifationType = notifationType;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public void setUnReadMessageNum(int unReadMessageNum) {
        this.unReadMessageNum = unReadMessageNum;
    }

    public int getNotifationId() {
        return NotifationId;
    }

    public int getNotifationType() {
        return NotifationType;
    }

    public int getUnReadMessageNum() {
        return unReadMessageNum;
    }

    public String getShowName() {
        return showName;
    }
}
