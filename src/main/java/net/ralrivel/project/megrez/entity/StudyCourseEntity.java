/*
 * Summarizes one course in a list: id, title, image path, score, credit and a numeric course type,
 * each read through a getter.
 */
package net.ralrivel.project.megrez.entity;

import java.io.Serializable;

public class StudyCourseEntity implements Serializable {

	private String courseId;

	private String title;

	private String imagePath;

	/**
	 * A float, so the score can be fractional, while credit is a whole int.
	 */
	private float score;

	private int credit;

	private int courseType;
	
	private int code;
	private int count;
	private String courseTypeName;
	private String scoreStatus;
	private String termName;
	
	public String getImagePath() {
		return imagePath;
	}

	public float getScore() {
		return score;
	}

	public int getCredit() {
		return credit;
	}

	public String getCourseId() {
		return courseId;
	}

	public int getCourseType() {
		return courseType;
	}

	public String getTitle() {
		return title;
	}

}
