package net.ralrivel.project.megrez.entity;

import java.io.Serializable;

/**
 * Department member as read-only data: user id, avatar, nick, real name, username, and an int
 * state whose codes are not interpreted here.
 */
public class DepartmentEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String userId;
    private String avatar;
    private String nick;
    private String realName;
    private String username;
    private int state;
    /**
     * @return the userId
     */
    public String getUserId() {
        return userId;
    }
    /**
     * @return the avatar
     */
    public String getAvatar() {
        return avatar;
    }
    /**
     * @return the nick
     */
    public String getNick() {
        return nick;
    }
    /**
     * @return the realName
     */
    public String getRealName() {
        return realName;
    }
    /**
     * @return the username
     */
    public String getUsername() {
        return username;
    }
    /**
     * @return the state
     */
    public int getState() {
        return state;
    } 

}
