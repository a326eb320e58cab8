/*
 * Wraps a single list of receiver users. The list can only be read and stays null unless filled
 * from outside this class.
 */
package net.ralrivel.project.megrez.entity;

import java.util.List;

import net.ralrivel.project.megrezlib.entity.CommonEntity;

public class NoticeReceiverUsersDataEntity extends CommonEntity {
    private List<NoticeReceiverUsersEntity> userList;

    public List<NoticeReceiverUsersEntity> getUserList() {
        return userList;
    }
}
