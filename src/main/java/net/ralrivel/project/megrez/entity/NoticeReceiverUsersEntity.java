/*
 * One user a notice can be sent to. userId, realName and avatar can be read and set, and userName
 * and nickName have no accessors here. isChecked carries the selection state with its own setter
 * and getter.
 */
package net.ralrivel.project.megrez.entity;

import java.io.Serializable;

public class NoticeReceiverUsersEntity implements Serializable {
    private String userName;
    private String realName;
    private String nickName;
    private String avatar;
    private String userId;
    /**
     * Held as an int, not a boolean; this class does not fix which values mean checked.
     */
    private int isChecked;   // 是否选中

    public String getUserId() {
        return userId;
    }

    public void setIsChecked(int isChecked) {
        this.isChecked = isChecked;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public int getIsChecked() {
        return isChecked;
    }
}
