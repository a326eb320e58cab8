/*
 * Read-only row for a homework list in which every field is a string, score included, so no number
 * parsing happens here. The four ids travel together to open the homework's detail.
 */
package net.ralrivel.project.megrez.entity;

import net.ralrivel.project.megrezlib.entity.CommonEntity;

/**
 * 课程中的一项作业：所属课程、提示信息、状态文字 (condition, one of HomeworkConditionEnum's
 * labels)、分数和打开作业详情所需的各个id。
 */
public class UserHomeWrokListEntity extends CommonEntity {
	private String homeworkId;
	private String activityId;
	private String courseActivityId;
	private String courseTopicId;
	private String courseName;
	private String promptMessage;
	/**
	 * This is text, not an enum value: match it against HomeworkConditionEnum.getLabel(), for
	 * example "草稿" is Draft.
	 */
	private String condition;
	private String score;
	private String assessmentStateLabel;

	public String getHomeworkId() {
		return homeworkId;
	}

	public String getActivityId() {
		return activityId;
	}

	public String getCourseActivityId() {
		return courseActivityId;
	}

	public String getCourseTopicId() {
		return courseTopicId;
	}

	public String getCourseName() {
		return courseName;
	}

	public String getPromptMessage() {
		return promptMessage;
	}

	public String getCondition() {
		return condition;
	}

	public String getScore() {
		return score;
	}

	public String getAssessmentStateLabel() {
		return assessmentStateLabel;
	}
}
