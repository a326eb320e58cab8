package com.easemob.chatuidemo.domain;

import java.io.Serializable;

/**
 * Stand-in for the chat demo's User (the chat SDK is not served by any registry). It is the
 * logged-in user and the chat contact: Gson fills it from the server's user JSON.
 */
public class User implements Serializable {
    private String userId;
    private String username;
    private String realName;
    private int roleCode;
    private int currentRoleCode;
    private String orgaCode;
    private String orgaName;
    private String batchName;
    private String specialtyName;
    private String avatar;
    private String mobile;
    private String email;
    /**
     * 1 for an active account.
     */
    private int state;

    public String getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    /**
     * The account typed at login is the user name.
     */
    public String getLoginUsername() {
        return username;
    }

    public String getRealName() {
        return realName;
    }

    public int getRoleCode() {
        return roleCode;
    }

    public int getCurrentRoleCode() {
        return currentRoleCode;
    }

    public String getOrgaCode() {
        return orgaCode;
    }

    public String getOrgaName() {
        return orgaName;
    }

    public String getBatchName() {
        return batchName;
    }

    public String getSpecialtyName() {
        return specialtyName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    public int getState() {
        return state;
    }
}
