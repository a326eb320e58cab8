/*
 * Holds one row of a user's course-video viewing history: which video and course, the playback
 * position, the watched length, the duration, a sync state, a watched value, a video url, an image
 * url and an m3u8Path. Alias methods map other names onto the same fields. getUrl,
 * getResourceName, setUrl and setVideoPath all use videoUrl; setVideoLength and setVideoDuration
 * write duration; setCourseImagePath writes imgUrl; getActivityId reads courseVersionId, and
 * getResourceAlias reads name. Because several names share one field, the last write through any
 * of them is what every matching getter returns.
 */
package net.ralrivel.project.megrez.entity;

import java.io.Serializable;

public class StudyCourseHistoryEntity implements Serializable {
	private String id;       //主键
	private String name;
	private String courseVersionId;
	private String resourceId;
	/**
	 * Uses long in the field, setter and getter, so nothing is narrowed on the way in or out.
	 */
	private long historyPosition;
	private int watchLength;
	private int watched;
	private long duration;
	private int syncState;
	private String videoId;   //视频主键
	private String playDate;   //观看日期
	private String courseName;
	private String videoUrl;
	private String imgUrl;
	/**
	 * A separate field from videoUrl, and none of the url aliases touch it.
	 */
	private String m3u8Path;
	private String userId;
	
	
	
	
	
	public String getCourseName() {
		return courseName;
	}
	public void setWatched(int watched) {
		this.watched = watched;
	}

	public void setHistoryPosition(long historyPosition) {
		this.historyPosition = historyPosition;
	}
	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}
	
	
	
	public String getName() {
		return name;
	}
	public void setSyncState(int syncState) {
		this.syncState = syncState;
	}
	public void setDuration(long duration) {
		this.duration = duration;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	public String getResourceId() {
		return resourceId;
	}
	public void setWatchLength(int watchLength) {
		this.watchLength = watchLength;
	}
	
	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}
	
	public String getVideoUrl() {
		return videoUrl;
	}
	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}
	
	public long getHistoryPosition() {
		return historyPosition;
	}
	
	public void setPlayDate(String playDate) {
		this.playDate = playDate;
	}
	
	public long getDuration() {
		return duration;
	}
	public void setM3u8Path(String m3u8Path) {
		this.m3u8Path = m3u8Path;
	}
	public int getWatched() {
		return watched;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getPlayDate() {
		return playDate;
	}
	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}
	public String getM3u8Path() {
		return m3u8Path;
	}
	public void setCourseVersionId(String courseVersionId) {
		this.courseVersionId = courseVersionId;
	}
	public String getUserId() {
		return userId;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	public int getSyncState() {
		return syncState;
	}
	public int getWatchLength() {
		return watchLength;
	}
	public String getVideoId() {
		return videoId;
	}
	public String getCourseVersionId() {
		return courseVersionId;
	}
	public String getImgUrl() {
		return imgUrl;
	}

	/** Same as getVideoUrl. */
	public String getUrl() {
		return videoUrl;
	}

	public void setUrl(String url) {
		this.videoUrl = url;
	}

	/** Same as getCourseVersionId. */
	public String getActivityId() {
		// Returns the course version id; the class has no separate activity id field.
		return courseVersionId;
	}

	/** Same as setImgUrl. */
	public void setCourseImagePath(String courseImagePath) {
		this.imgUrl = courseImagePath;
	}

	/** Same as getVideoUrl. */
	public String getResourceName() {
		// Returns the video url, not the name; getResourceAlias is the one that returns name.
		return videoUrl;
	}

	/** Same as getName. */
	public String getResourceAlias() {
		return name;
	}

	/** Same as setVideoUrl. */
	public void setVideoPath(String videoPath) {
		this.videoUrl = videoPath;
	}

	/** Same as setDuration. */
	public void setVideoLength(long videoLength) {
		// Writes the same duration as setDuration and setVideoDuration, so whichever of the three
		// runs last wins.
		this.duration = videoLength;
	}

	/** Same as setDuration. */
	public void setVideoDuration(long videoDuration) {
		this.duration = videoDuration;
	}
}
