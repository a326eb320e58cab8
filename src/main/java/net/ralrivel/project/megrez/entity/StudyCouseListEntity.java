/*
 * Wraps a course list with an allCount total and a type code; only the list and the type have
 * getters.
 */
package net.ralrivel.project.megrez.entity;

import java.util.List;

import net.ralrivel.project.megrezlib.entity.CommonEntity;

public class StudyCouseListEntity extends CommonEntity {

	private List<StudyCourseEntity> courseList;
	
	private int allCount;
	
	private int type;
	
	public int getType() {
		return type;
	}


	public List<StudyCourseEntity> getCourseList() {
		return courseList;
	}

}
