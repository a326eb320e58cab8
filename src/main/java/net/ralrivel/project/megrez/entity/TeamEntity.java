package net.ralrivel.project.megrez.entity;

import net.ralrivel.project.megrezlib.entity.CommonEntity;

/**
 * 学习组。memberCount is the team's size from the server; userCount is the number of people the
 * team adds to a selection (copied from memberCount once chosen). Teams are equal by id, so a
 * team chosen earlier is found again in a freshly loaded list.
 */
public class TeamEntity extends CommonEntity {
	private String id;
	private String name;
	private int memberCount;
	private int userCount;
	private int isChecked;
	private boolean isAvailable = true;

	public String getName() {
		return name;
	}

	public int getMemberCount() {
		return memberCount;
	}

	public int getUserCount() {
		return userCount;
	}

	public void setUserCount(int userCount) {
		this.userCount = userCount;
	}

	/** Same as getUserCount. */
	public int getPeopleCount() {
		return userCount;
	}

	public int getIsChecked() {
		return isChecked;
	}

	public void setIsChecked(int isChecked) {
		this.isChecked = isChecked;
	}

	public void setAvailable(boolean isAvailable) {
		this.isAvailable = isAvailable;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof TeamEntity) || id == null) {
			return false;
		}
		return id.equals(((TeamEntity) o).id);
	}

	@Override
	public int hashCode() {
		return id == null ? 0 : id.hashCode();
	}
}
