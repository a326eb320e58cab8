/*
 * Records one play-history entry for a course video: what was watched, how far playback got and
 * how much was watched, when it was changed, and which course, resource and activity it belongs
 * to. Several setters are aliases onto existing fields, so data named differently lands in the
 * same place. setImgUrl fills coverImage, setPlayDate fills modifyTime, setCourseName fills
 * courseVersionName, setDuration fills videoLength and setVideoId fills courseActivityId. Because
 * each alias shares its field, the last write through either name is what the matching getter
 * returns.
 */
package net.ralrivel.project.megrez.entity;

import java.io.Serializable;

public class PlayHistoryEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	private String name;
	private String videoPath;
	private int watchSpot;
	private int historyPosition;
	/**
	 * Kept as a String, so the time is stored in whatever format it arrives in, without parsing;
	 * setPlayDate writes here too.
	 */
	private String modifyTime;
	private String courseVersionName;
	private String courseVersionId;
	private String resourceId;
	private String assessmentId;
	private String courseActivityId;
	/**
	 * An int, while StudyCourseHistoryEntity keeps its position as a long.
	 */
	private int watchLength;
	private String videoId;
	private int videoLength;
	private String coverImage;
	
	public String getName() {
		return name;
	}


	public void setVideoLength(int videoLength) {
		this.videoLength = videoLength;
	}


	public void setName(String name) {
		this.name = name;
	}


	public String getCourseVersionName() {
		return courseVersionName;
	}


	public void setWatchLength(int watchLength) {
		this.watchLength = watchLength;
	}



	public void setCourseVersionName(String courseVersionName) {
		this.courseVersionName = courseVersionName;
	}


	public int getVideoLength() {
		return videoLength;
	}


	public void setHistoryPosition(int historyPosition) {
		this.historyPosition = historyPosition;
	}


	public void setModifyTime(String modifyTime) {
		this.modifyTime = modifyTime;
	}


	public String getModifyTime() {
		return modifyTime;
	}


	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}


	public String getResourceId() {
		return resourceId;
	}


	public void setCourseVersionId(String courseVersionId) {
		this.courseVersionId = courseVersionId;
	}


	public int getWatchLength() {
		return watchLength;
	}




	public void setCoverImage(String coverImage) {
		this.coverImage = coverImage;
	}


	public int getHistoryPosition() {
		return historyPosition;
	}


	public void setCourseActivityId(String courseActivityId) {
		this.courseActivityId = courseActivityId;
	}


	public String getCourseVersionId() {
		return courseVersionId;
	}


	public String getCoverImage() {
		return coverImage;
	}


	public String getCourseActivityId() {
		return courseActivityId;
	}


	public String getVideoPath() {
		return videoPath;
	}
	
	

	/** Same as setCoverImage. */
	public void setImgUrl(String imgUrl) {
		this.coverImage = imgUrl;
	}

	/** Same as setModifyTime. */
	public void setPlayDate(String playDate) {
		this.modifyTime = playDate;
	}

	/** Same as setCourseVersionName. */
	public void setCourseName(String courseName) {
		this.courseVersionName = courseName;
	}

	/** Same as setVideoLength. */
	public void setDuration(int duration) {
		this.videoLength = duration;
	}

	/** Same as setCourseActivityId. */
	public void setVideoId(String videoId) {
		// Stores the given id as the course activity id, so getCourseActivityId returns it.
		this.courseActivityId = videoId;
	}
}
