/*
 * Describes one course in a list, with its version id, name, credit, image path, class hour, int
 * type, progress and several display strings. Only the id, name, credit, image path and type are
 * readable.
 */
package net.ralrivel.project.megrez.entity;

import net.ralrivel.project.megrezlib.entity.CommonEntity;

public class CourseListEntity extends CommonEntity {

	private String courseVersionId;
	private String courseVersionName;
	private String credit;
	private String courseImgPath;
	private String classHour;
	private int courseType;
	private String progress;
	private String assessmentContext;
	private String displayScore;
	private String progressContext;

	public String getCourseVersionId() {
		return courseVersionId;
	}

	public String getCourseVersionName() {
		return courseVersionName;
	}

	public String getCredit() {
		return credit;
	}

	public String getCourseImgPath() {
		return courseImgPath;
	}

	public int getCourseType() {
		return courseType;
	}

}
