package net.ralrivel.project.megrez.entity;

import java.util.List;

import net.ralrivel.project.megrezlib.entity.CommonEntity;

public class NoticeTeamUsersDataEntity extends CommonEntity {
    /**
     * Reuses NoticeReceiverUsersEntity, so team members carry the same isChecked flag.
     */
    private List<NoticeReceiverUsersEntity> teamUserList;

    public List<NoticeReceiverUsersEntity> getTeamUserList() {
        return teamUserList;
    }
}
