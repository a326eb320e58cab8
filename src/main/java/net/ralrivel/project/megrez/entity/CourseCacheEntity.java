/*
 * Describes one cached course video: its names, size string, local and remote paths, URL, ids, int
 * states for the cache, the download and the m3u8 download, a ts count and a checked flag.
 * Equality and hashing use only resourceId and courseVersionId. Two entries with the same pair
 * therefore match in sets and lists even when every other field differs.
 */
package net.ralrivel.project.megrez.entity;

import java.io.Serializable;

public class CourseCacheEntity implements Serializable {
	/**
	 * 缓存实体对象
	 * 
	 */
	private static final long serialVersionUID = 1L;

	private int cacheState;

	private String videoName;
	private String size;
	private boolean isChecked;
	private String courseVersionId;

	private int downloadState;
	private String videoUrl;
	private String videoPath;
	private String localPath;
	private int tsCount;
	private String id;
	private int m3u8DownloadState;

	public String getResourceId() {
		return resourceId;
	}

	public void setCacheState(int cacheState) {
		this.cacheState = cacheState;
	}

	private String resourceId;

	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	public String getVideoName() {
		return videoName;
	}

	public void setDownloadState(int downloadState) {
		this.downloadState = downloadState;
	}

	public void setVideoName(String videoName) {
		this.videoName = videoName;
	}

	public String getSize() {
		return size;
	}

	public void setM3u8DownloadState(int m3u8DownloadState) {
		this.m3u8DownloadState = m3u8DownloadState;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public int getCacheState() {
		return cacheState;
	}

	public void setTsCount(int tsCount) {
		this.tsCount = tsCount;
	}

	public void setCourseVersionId(String courseVersionId) {
		this.courseVersionId = courseVersionId;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	private String videoId;
	private String courseName;

	public boolean isChecked() {
		return isChecked;
	}
	
	@Override
	public boolean equals(Object obj) { //自定义相等方法
		boolean ret = true;
		if (this  == obj) {
			ret = true;
		} else if (obj == null) {
			ret = false;
		} else if (!(obj instanceof CourseCacheEntity)) {
			ret = false;
		} else {
			CourseCacheEntity courseCacheEntity = (CourseCacheEntity) obj;
			if (!this.getResourceId().equals(courseCacheEntity.getResourceId())) {
				ret = false;
			} else if (!courseVersionId.equals(courseCacheEntity.getCourseVersionId())) {
				ret = false;
			} else {
				ret = true;
			}
		}
		
		return ret;
	}

	@Override
	public int hashCode() {
		// Combines the same two fields that equals compares and treats null as 0. For example, if
		// resourceId hashes to 5 and courseVersionId to 2, the result is 31*5+2 = 157.
		int result = resourceId == null ? 0 : resourceId.hashCode();
		result = 31 * result + (courseVersionId == null ? 0 : courseVersionId.hashCode());
		return result;
	}

	public String getCourseVersionId() {
		return courseVersionId;
	}

	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}

	public String getCourseName() {
		return courseName;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public String getVideoId() {
		return videoId;
	}

	public void setVideoPath(String videoPath) {
		this.videoPath = videoPath;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

	public String getVideoPath() {
		return videoPath;
	}

	public String getLocalPath() {
		return localPath;
	}

	public int getDownloadState() {
		return downloadState;
	}

	public int getM3u8DownloadState() {
		return m3u8DownloadState;
	}

	public int getTsCount() {
		return tsCount;
	}

	/** Same as setSize. */
	public void setDownloadedSize(String downloadedSize) {
		this.size = downloadedSize;
	}
}
