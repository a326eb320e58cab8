/*
 * Holds a date and a time string for one test, with getters and setters for both.
 */
package net.ralrivel.project.megrez.entity;

import java.io.Serializable;

/**
 * 考试信息模块的相关数据模型
 */
public class MyTestEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String date;

	private String time;

	/**
	 * Has neither a getter nor a setter.
	 */
	private String testContent;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

}
