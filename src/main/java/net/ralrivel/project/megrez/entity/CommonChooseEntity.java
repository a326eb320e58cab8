/*
 * Tracks one selectable entry: a code, a user count, an int checked state and an availability
 * flag.
 */
package net.ralrivel.project.megrez.entity;

import java.io.Serializable;

public class CommonChooseEntity implements Serializable {
	private String code;

	public String getCode() {
		return code;
	}

	public void setUserCount(int userCount) {
		this.userCount = userCount;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setAvailable(boolean isAvailable) {
		this.isAvailable = isAvailable;
	}

	public int getUserCount() {
		return userCount;
	}

	private int userCount;
	/**
	 * isChecked is an int, not a boolean, and its accessors are getIsChecked and setIsChecked.
	 */
	private int isChecked;
	/**
	 * Availability starts true, so a new entry counts as available until setAvailable(false) is
	 * called.
	 */
	private boolean isAvailable = true;

	public void setIsChecked(int isChecked) {
		this.isChecked = isChecked;
	}

	public int getIsChecked() {
		return isChecked;
	}

	public boolean isAvailable() {
		return isAvailable;
	}

}
