/*
 * Tracks one ts file of a video download: the user, course version, video and resource it belongs
 * to, the file's name, its size in bytes, the full local path where it is stored, and its download
 * state.
 */
package net.ralrivel.project.megrez.entity;

import java.io.Serializable;

public class StudyVideoTSEntity implements Serializable {

	private String userId;
	private String courseVersionId;
	private String videoId;
	private String tsName;
	/**
	 * A long, so a size above Integer.MAX_VALUE bytes still fits.
	 */
	private long tsSize; //byte 字节数
	private String tsLocalFullPath;
	private String resourceId;
	/**
	 * Starts at 0, which the field comment reads as not downloaded, because int fields default to
	 * 0 in a new object.
	 */
	private int downloadState;         /*下载TS的状态：0，未下载：1，下载完成*/
	
	
	public String getUserId() {
		return userId;
	}
	public void setTsSize(long tsSize) {
		this.tsSize = tsSize;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getResourceId() {
		return resourceId;
	}
	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}
	
	public String getTsName() {
		return tsName;
	}
	
	public void setTsName(String tsName) {
		this.tsName = tsName;
	}
	public long getTsSize() {
		return tsSize;
	}
	public void setCourseVersionId(String courseVersionId) {
		this.courseVersionId = courseVersionId;
	}
	public int getDownloadState() {
		return downloadState;
	}
	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}
	public String getCourseVersionId() {
		return courseVersionId;
	}
	public void setTsLocalFullPath(String tsLocalFullPath) {
		this.tsLocalFullPath = tsLocalFullPath;
	}
	public String getVideoId() {
		return videoId;
	}
	public String getTsLocalFullPath() {
		return tsLocalFullPath;
	}
	
	

	public void setDownloadState(int downloadState) {
		this.downloadState = downloadState;
	}
}
