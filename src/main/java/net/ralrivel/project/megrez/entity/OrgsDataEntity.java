/*
 * Bundles organizations, teams and users as three lists of OrgEntity, TeamEntity and PeopleEntity.
 * Each list can only be read here and stays null unless filled from outside.
 */
package net.ralrivel.project.megrez.entity;

import java.util.List;

import net.ralrivel.project.megrezlib.entity.CommonEntity;

public class OrgsDataEntity extends CommonEntity {
    private List<OrgEntity> orgaList;
    private List<TeamEntity> teamList;
    private List<PeopleEntity> userList;

    public List<PeopleEntity> getUserList() {
        return userList;
    }

    public List<OrgEntity> getOrgaList() {
        return orgaList;
    }

    public List<TeamEntity> getTeamList() {
        return teamList;
    }
}
