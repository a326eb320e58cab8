/*
 * One user in a sign or read list. Only realName, username and avatar have getters, while id,
 * imgId, nickName and userId are held with no accessor in this class.
 */
package net.ralrivel.project.megrez.entity;

import net.ralrivel.project.megrezlib.entity.CommonEntity;

public class NoticeSignReadEntity extends CommonEntity {
    private String realName;
    private String id;
    private String username;
    private int imgId;
    private String avatar;
    private String nickName;
    private String userId;

    public String getRealName() {
        return realName;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }
}
