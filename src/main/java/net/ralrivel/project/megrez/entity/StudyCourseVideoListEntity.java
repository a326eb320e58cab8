/*
 * Describes one course video as both a playable item and a download job. It holds ids that tie it
 * to a course version, resource and video, a watch point, a local path, a videoUrl for ts files, a
 * tsCount, and separate download states for the video and its m3u8. Identity rests on the pair
 * resourceId and id, so two entries for the same video are equal and hash alike whatever their
 * progress or download state, which lets lists and sets find an entry by those ids. Aliases route
 * other names onto existing fields: the resource name is videoPath, the alias and video name are
 * name, playSecond is watchSpot and the activity id is courseVersionId.
 */
package net.ralrivel.project.megrez.entity;

import java.io.Serializable;

public class StudyCourseVideoListEntity implements Serializable {

	private String id; // （课程版本章节课程视频表主键）

	private String name; // （视频课程的名称）

	private String courseVersionId; // （课程版本表主键）

	private String resourceId; // （资源表主键）

	private String videoId; // （资源视频表主键）
	

	private String userId;

	/**
	 * Also read and written through getPlaySecond and setPlaySecond.
	 */
	private int watchSpot;
	
	private int watchLength;
	
	private int videoLength;
	
	private String courseName;

	private String localPath;
	
	private String videoUrl;			//ts文件url
	
	private boolean checked;
	/**
	 * Also written by setSelected, so a single flag serves as both the selected and the playing
	 * state.
	 */
	private boolean playing;
	private String videoPath;
	private int length;
	private int tsCount;	//ts文件的个数
	private int downloadState;      /*视频下载状态：0，未下载，1：下载完成，2，下载失败*/
	/**
	 * Tracked apart from downloadState, so the m3u8 and the video can report different states.
	 */
	private int m3u8DownloadState;
	private String groupName;
	
	public String getGroupName() {
		return groupName;
	}
	public void setTsCount(int tsCount) {
		this.tsCount = tsCount;
	}
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
	public void setChecked(boolean checked) {
		this.checked = checked;
	}
	public String getLocalPath() {
		return localPath;
	}
	public void setWatchSpot(int watchSpot) {
		this.watchSpot = watchSpot;
	}
	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}
	public void setPlaying(boolean playing) {
		this.playing = playing;
	}
	
	public void setDownloadState(int downloadState) {
		this.downloadState = downloadState;
	}
	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}
	public boolean isChecked() {
		return checked;
	}
	public String getVideoUrl() {
		return videoUrl;
	}
	public void setM3u8DownloadState(int m3u8DownloadState) {
		this.m3u8DownloadState = m3u8DownloadState;
	}
	
	public void setVideoPath(String videoPath) {
		this.videoPath = videoPath;
	}
	public String getVideoPath() {
		return videoPath;
	}
	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}
	@Override
	public boolean equals(Object o) {
		if (this == o) 
			return true;
		if (o == null)
			return false;
		
		if (o instanceof StudyCourseVideoListEntity) {
			StudyCourseVideoListEntity entity = (StudyCourseVideoListEntity) o;
			// Equal only when both resourceId and id match; progress, paths and states are
			// ignored.
			if (getResourceId().equals(entity.getResourceId()) && getId().equals(entity.getId()))
				return true;
		}
		
		return false;
	}
	@Override
	public int hashCode() {
		// Combines the same two ids that equals uses, with 31 as the multiplier and 0 for a null
		// id, so equal entries get equal hashes. For example, a resourceId hash of 5 and an id
		// hash of 2 give 31*5+2 = 157.
		int result = resourceId == null ? 0 : resourceId.hashCode();
		return 31 * result + (id == null ? 0 : id.hashCode());
	}
	public String getResourceId() {
		return resourceId;
	}
	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
	
	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}
	
	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}
	
	public String getCourseName() {
		return courseName;
	}


	public void setCourseVersionId(String courseVersionId) {
		this.courseVersionId = courseVersionId;
	}
	public String getCourseVersionId() {
		return courseVersionId;
	}
	
	public void setUserId(String userId) {
		this.userId = userId;
	}
	
	public int getTsCount() {
		return tsCount;
	}
	
	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}
	public String getUserId() {
		return userId;
	}
	public boolean isPlaying() {
		return playing;
	}
	public int getWatchSpot() {
		return watchSpot;
	}
	public String getVideoId() {
		return videoId;
	}
	public int getDownloadState() {
		return downloadState;
	}
	public int getM3u8DownloadState() {
		return m3u8DownloadState;
	}

	/** Same as getName. */
	public String getVideoName() {
		return name;
	}

	public void setVideoName(String videoName) {
		this.name = videoName;
	}

	/** Same as setPlaying: the video being played is the selected one. */
	public void setSelected(boolean selected) {
		this.playing = selected;
	}

	/** Same as getWatchSpot, in seconds. */
	public int getPlaySecond() {
		return watchSpot;
	}

	public void setPlaySecond(int playSecond) {
		this.watchSpot = playSecond;
	}

	/** Same as getVideoPath. */
	public String getResourceName() {
		// Returns videoPath, not videoUrl; the two are distinct fields.
		return videoPath;
	}

	public void setResourceName(String resourceName) {
		this.videoPath = resourceName;
	}

	/** Same as getName. */
	public String getResourceAlias() {
		return name;
	}

	public void setResourceAlias(String resourceAlias) {
		this.name = resourceAlias;
	}

	/** Same as getVideoId: a cached row keeps the course video's id there. */
	public String getCacheVideoId() {
		return videoId;
	}

	/** Same as getVideoId. */
	public String getCourseVideoId() {
		return videoId;
	}

	/** Same as getCourseVersionId. */
	public String getActivityId() {
		return courseVersionId;
	}

	public void setActivityId(String activityId) {
		// Overwrites courseVersionId, which setCourseVersionId also writes.
		this.courseVersionId = activityId;
	}
}
