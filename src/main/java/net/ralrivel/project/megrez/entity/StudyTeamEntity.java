/*
 * Carries a study team response: a team list, an organization list and a user list, with the users
 * as objects from the imported chat domain package. Each list is read through its getter.
 */
package net.ralrivel.project.megrez.entity;

import com.easemob.chatuidemo.domain.User;

import java.util.List;

import net.ralrivel.project.megrezlib.entity.CommonEntity;

public class StudyTeamEntity extends CommonEntity {
    private List<AppTeamEntity> teamList;
    private List<AppOrganizationEntity> orgaList;
    private List<User> userList;

    public List<AppTeamEntity> getTeamList() {
        return teamList;
    }

    public List<AppOrganizationEntity> getOrgaList() {
        return orgaList;
    }

    public List<User> getUserList() {
        return userList;
    }
}
