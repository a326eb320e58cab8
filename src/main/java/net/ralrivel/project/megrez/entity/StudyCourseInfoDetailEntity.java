/*
 * Carries the detail of one course: its name and summary, topic list, teacher list, a recent
 * video, and the required, watched and total video lengths. getLastVideo and getRecentVideo return
 * the same object.
 */
package net.ralrivel.project.megrez.entity;

import java.util.List;

import net.ralrivel.project.megrezlib.entity.CommonEntity;

public class StudyCourseInfoDetailEntity extends CommonEntity {
	
	private List<StudyCourseListDetailEntity> topicList;
	
	private StudyCourseVideoListEntity recentVideo;
	
	private List<StudyCourseTeacherListEntity> teacherList;
	
	private int requiredVideoLength;

	private String courseSummary;
	
	private String courseName;
	
	private int courseWatchLength;
	
	private int courseVideoLength;

	public String getCourseSummary() {
		return courseSummary;
	}

	public List<StudyCourseListDetailEntity> getTopicList() {
		return topicList;
	}

	public int getRequiredVideoLength() {
		return requiredVideoLength;
	}

	public List<StudyCourseTeacherListEntity> getTeacherList() {
		return teacherList;
	}

	/**
	 * Returns the stored reference itself, so changes a caller makes to that video object also
	 * show through this entity.
	 */
	public StudyCourseVideoListEntity getRecentVideo() {
		return recentVideo;
	}

	public String getCourseName() {
		return courseName;
	}

	public int getCourseWatchLength() {
		return courseWatchLength;
	}

	/** Same as getRecentVideo. */
	public StudyCourseVideoListEntity getLastVideo() {
		return recentVideo;
	}
}
