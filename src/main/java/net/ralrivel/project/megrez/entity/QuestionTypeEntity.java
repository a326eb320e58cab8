/*
 * Groups questions of one type under a name, with counts of total and right answers, a right rate,
 * and the questions themselves in childDataList.
 */
package net.ralrivel.project.megrez.entity;

import java.io.Serializable;
import java.util.List;

public class QuestionTypeEntity implements Serializable {

	private String name;

	private int rightNum;

	/**
	 * An int, so the rate is a whole number; the class stores it as given and never computes it
	 * from rightNum and totalNum.
	 */
	private int rightRate;

	private int totalNum;

	private List<PaperQuestionEntity> childDataList;

	public String getName() {
		return name;
	}

	public void setTotalNum(int totalNum) {
		this.totalNum = totalNum;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setChildDataList(List<PaperQuestionEntity> childDataList) {
		this.childDataList = childDataList;
	}

	public int getTotalNum() {
		return totalNum;
	}

	public void setRightNum(int rightNum) {
		this.rightNum = rightNum;
	}

	public int getRightNum() {
		return rightNum;
	}

	public void setRightRate(int rightRate) {
		this.rightRate = rightRate;
	}

	public int getRightRate() {
		return rightRate;
	}

	public List<PaperQuestionEntity> getChildDataList() {
		return childDataList;
	}

}
