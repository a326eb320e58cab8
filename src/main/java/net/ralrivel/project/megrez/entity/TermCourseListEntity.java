/*
 * One term of a teaching plan: its name plus its CourseInfoEntity list, returned as the held
 * reference, which may be null.
 */
package net.ralrivel.project.megrez.entity;

import java.util.List;

import net.ralrivel.project.megrezlib.entity.CommonEntity;

/**
 * 教学计划中的一个学期及其课程。
 */
public class TermCourseListEntity extends CommonEntity {
	private String termName;
	private List<CourseInfoEntity> courseInfoList;

	public String getTermName() {
		return termName;
	}

	public List<CourseInfoEntity> getCourseInfoList() {
		return courseInfoList;
	}
}
