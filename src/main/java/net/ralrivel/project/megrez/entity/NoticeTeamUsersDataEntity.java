package net.ralrivel.project.megrez.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import net.ralrivel.project.megrezlib.entity.CommonEntity;

public class NoticeTeamUsersDataEntity extends CommonEntity {
    /**
     * Reuses NoticeReceiverUsersEntity, so team members carry the same isChecked flag. The team
     * methods of the server send a study group's members as its studentList.
     */
    @SerializedName(value = "teamUserList", alternate = {"studentList"})
    private List<NoticeReceiverUsersEntity> teamUserList;

    public List<NoticeReceiverUsersEntity> getTeamUserList() {
        return teamUserList;
    }
}
