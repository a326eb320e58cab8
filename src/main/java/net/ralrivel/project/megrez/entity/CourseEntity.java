/*
 * Holds a course with its name, content and a list of cached-video entries. knowledgeList is the
 * only list, and both setKnowledgeList and setCacheList write to it. The id, courseVersionId and
 * resourceId fields have no accessors here.
 */
package net.ralrivel.project.megrez.entity;

import java.io.Serializable;
import java.util.List;

public class CourseEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	private int id;
	private String courseName;
	private String courseVersionId;
	private String resourceId;
	private String content;
	private List<CourseCacheEntity> knowledgeList;

	public String getCourseName() {
		return courseName;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public void setKnowledgeList(List<CourseCacheEntity> knowledgeList) {
		this.knowledgeList = knowledgeList;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public List<CourseCacheEntity> getKnowledgeList() {
		return knowledgeList;
	}

	/** Same as setKnowledgeList. */
	public void setCacheList(List<CourseCacheEntity> cacheList) {
		this.knowledgeList = cacheList;
	}
}
