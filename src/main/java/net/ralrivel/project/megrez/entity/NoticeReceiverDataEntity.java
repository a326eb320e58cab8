/*
 * Carries receiver candidates as three lists: users, organizations and teams. Each list has only a
 * getter, so this class never fills or replaces them, and a list stays null unless assigned from
 * outside these methods.
 */
package net.ralrivel.project.megrez.entity;

import java.util.List;

import net.ralrivel.project.megrezlib.entity.CommonEntity;

public class NoticeReceiverDataEntity extends CommonEntity {
    private List<NoticeReceiverUsersEntity> userList;
    private List<NoticeReceiverOrgsEntity> orgaList;
    private List<NoticeReceiverTeamsEntity> teamList;

    public List<NoticeReceiverUsersEntity> getUserList() {
        return userList;
    }

    public List<NoticeReceiverOrgsEntity> getOrgaList() {
        return orgaList;
    }

    public List<NoticeReceiverTeamsEntity> getTeamList() {
        return teamList;
    }
}
