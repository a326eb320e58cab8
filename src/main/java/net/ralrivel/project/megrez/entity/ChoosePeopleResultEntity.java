/*
 * Bundles a selection result as four lists: people, friends as plain strings, teams and orgs. Each
 * setter stores the caller's list reference, and each getter returns it, so changes made through
 * either side are shared. Nothing here creates a list, so each getter returns null until its
 * setter runs.
 */
package net.ralrivel.project.megrez.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class ChoosePeopleResultEntity implements Serializable {
	private ArrayList<PeopleEntity> people;
	private ArrayList<String> friends;

	public ArrayList<OrgEntity> getOrgs() {
		return orgs;
	}

	public void setOrgs(ArrayList<OrgEntity> orgs) {
		this.orgs = orgs;
	}

	public ArrayList<PeopleEntity> getPeople() {
		return people;
	}

	public void setPeople(ArrayList<PeopleEntity> people) {
		this.people = people;
	}

	public ArrayList<TeamEntity> getTeams() {
		return teams;
	}

	public void setTeams(ArrayList<TeamEntity> teams) {
		this.teams = teams;
	}

	public ArrayList<String> getFriends() {
		return friends;
	}

	public void setFriends(ArrayList<String> friends) {
		this.friends = friends;
	}

	private ArrayList<TeamEntity> teams;
	private ArrayList<OrgEntity> orgs;

}
