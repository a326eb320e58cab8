/*
 * Wraps a study plan: batch, level and specialty names, a list of per-term course lists, an int
 * allCount and a graduation total credit as a double. Every field except allCount has a getter.
 */
package net.ralrivel.project.megrez.entity;

import java.util.List;

import net.ralrivel.project.megrezlib.entity.CommonEntity;

public class CourseInfoListEntity extends CommonEntity {

	private String batchName;
	private String levelName;
	private String specialtyName;
	private List<TermCourseListEntity> termCourseList;
	private int allCount;
	private double graduationTotalCredit;

	public String getBatchName() {
		return batchName;
	}

	public String getLevelName() {
		return levelName;
	}

	public String getSpecialtyName() {
		return specialtyName;
	}

	public List<TermCourseListEntity> getTermCourseList() {
		return termCourseList;
	}

	public double getGraduationTotalCredit() {
		return graduationTotalCredit;
	}

}
