/*
 * Holds the current training project with its start and end dates, display strings, int progress,
 * state name and a list of courses. projectId, trainName, batchId and isVirtual have no getters
 * here.
 */
package net.ralrivel.project.megrez.entity;

import java.util.List;

import net.ralrivel.project.megrezlib.entity.CommonEntity;

public class CurrentProjectEntity extends CommonEntity {

	private String startDate;
	private String endDate;
	private String assessmentContext;
	private String progressContext;
	private String displayScore;
	private String projectId;
	private String trainName;
	/**
	 * progress is an int here, while each CourseListEntity in courseList keeps its progress as a
	 * String.
	 */
	private int progress;
	private String executeStateName;
	private List<CourseListEntity> courseList;
	private String batchId;
	private int isVirtual;

	public String getStartDate() {
		return startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public String getAssessmentContext() {
		return assessmentContext;
	}

	public String getProgressContext() {
		return progressContext;
	}

	public int getProgress() {
		return progress;
	}

	public String getDisplayScore() {
		return displayScore;
	}

	public String getExecuteStateName() {
		return executeStateName;
	}

	public List<CourseListEntity> getCourseList() {
		return courseList;
	}

}
