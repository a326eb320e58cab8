/*
 * Pairs a course value with a grades value as two plain strings. The class is Serializable so the
 * pair can be passed or stored as one object.
 */
package net.ralrivel.project.megrez.entity;

import java.io.Serializable;

public class QueryCourseEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String course;

	private String grades;

	public String getCourse() {
		return course;
	}

	public void setCourse(String course) {
		this.course = course;
	}

	public String getGrades() {
		return grades;
	}

	public void setGrades(String grades) {
		this.grades = grades;
	}

}
