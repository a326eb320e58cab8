/*
 * Describes one teacher shown for a course: name, short summary and avatar image path, each read
 * through a getter.
 */
package net.ralrivel.project.megrez.entity;

import java.io.Serializable;

public class StudyCourseTeacherListEntity implements Serializable {

	private String id;

	private String name; // 老师⽤户名称

	private String summary; // 简介
	
	private String imagePath;	//头像路径

	public String getImagePath() {
		return imagePath;
	}

	public String getSummary() {
		return summary;
	}

	public String getName() {
		return name;
	}

}
