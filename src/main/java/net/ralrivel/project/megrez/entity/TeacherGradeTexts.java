/*
 * Holds one teacher grading of a homework as four strings with getters only; gradeTime is plain
 * text, so any date use needs parsing with the stated pattern.
 */
package net.ralrivel.project.megrez.entity;

import net.ralrivel.project.megrezlib.entity.CommonEntity;

/**
 * 作业的教师评分：分数、显示的分数（分数或等级）、评语和评分时间（"yyyy-MM-dd HH:mm:ss"）。
 */
public class TeacherGradeTexts extends CommonEntity {
	private String score;
	private String displayScore;
	private String comment;
	private String gradeTime;

	public String getScore() {
		return score;
	}

	public String getDisplayScore() {
		return displayScore;
	}

	public String getComment() {
		return comment;
	}

	public String getGradeTime() {
		return gradeTime;
	}
}
