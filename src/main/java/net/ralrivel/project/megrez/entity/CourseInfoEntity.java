/*
 * Carries one course's info. Only the title, the int courseType and the credit string have
 * getters; the ids, term, score, count, photo id and score status do not.
 */
package net.ralrivel.project.megrez.entity;

import net.ralrivel.project.megrezlib.entity.CommonEntity;

public class CourseInfoEntity extends CommonEntity {

	private String courseId;
	private String title;
	private String termName;
	private int courseType;
	private String credit;
	private String score;
	private String count;
	private String photoID;
	private String scoreStatus;

	public String getTitle() {
		return title;
	}

	public int getCourseType() {
		return courseType;
	}

	public String getCredit() {
		return credit;
	}

}
