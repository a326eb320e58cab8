/*
 * Records how far a user has got in one course video. The record is keyed by user, course version,
 * resource, video and assessment ids, and it holds a playback position and a watched length. It is
 * Serializable so it can be passed whole, and every field has both a getter and a setter.
 */
package net.ralrivel.project.megrez.entity;

import java.io.Serializable;

public class StudyCourseAssessmentEntity implements Serializable {

	private String userId;
	
	private String courseVersionId;

	private String resourceId;

	private String videoId;

	private String assessmentId;

	/**
	 * A long, while watchLength is an int, so the two are not interchangeable without a cast.
	 */
	private long historyPosition;

	private int watchLength;

	public String getUserId() {
		return userId;
	}

	public void setWatchLength(int watchLength) {
		this.watchLength = watchLength;
	}


	public void setHistoryPosition(long historyPosition) {
		this.historyPosition = historyPosition;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getCourseVersionId() {
		return courseVersionId;
	}

	public void setCourseVersionId(String courseVersionId) {
		this.courseVersionId = courseVersionId;
	}

	public String getResourceId() {
		return resourceId;
	}

	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}

	public String getVideoId() {
		return videoId;
	}

	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}

	public String getAssessmentId() {
		return assessmentId;
	}

	public void setAssessmentId(String assessmentId) {
		this.assessmentId = assessmentId;
	}

	public long getHistoryPosition() {
		return historyPosition;
	}

	public int getWatchLength() {
		return watchLength;
	}

}
