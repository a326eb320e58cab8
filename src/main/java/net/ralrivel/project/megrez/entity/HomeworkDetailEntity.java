/*
 * Holds the detail of one homework: its name, content and introduction, the user's attachments,
 * the teacher's grading texts, and string flags for whether the homework can be written or started
 * anew. Every flag is a string, not a boolean, so the caller must compare it against the values
 * the source sends.
 */
package net.ralrivel.project.megrez.entity;

import java.util.List;

import net.ralrivel.project.megrezlib.entity.CommonEntity;

/**
 * 获取作业详细
 *
 */

public class HomeworkDetailEntity
		extends CommonEntity {

	private String textName;

	/**
	 * The user's attachments for this homework, and null when never filled.
	 */
	private List<UserTextAccessorys> userTextAccessorys;

	private String content;

	/**
	 * The teacher's grading entries, and null when never filled.
	 */
	private List<TeacherGradeTexts> teacherGradeTexts;

	private String introduction;

	/**
	 * A string flag, not a boolean, and writeNewHomeWork is kept the same way.
	 */
	private String canWriteHomeWork;

	private String writeNewHomeWork;

	/**
	 * 得分有内容标识
	 **/

	private String hasContent;

	/**
	 * 得分有附件标识
	 **/

	private String hasAttach;

	/**
	 * 通过分数
	 **/

	private String passScore;

	/**
	 * 提交地址
	 **/

	private String homeAddress;

	public String getTextName() {
		return textName;
	}

	public String getContent() {
		return content;
	}

	public String getIntroduction() {
		return introduction;
	}

	public String getCanWriteHomeWork() {
		return canWriteHomeWork;
	}

	public String getWriteNewHomeWork() {
		return writeNewHomeWork;
	}

	public String getHasContent() {
		return hasContent;
	}

	public String getHasAttach() {
		return hasAttach;
	}

	public String getPassScore() {
		return passScore;
	}

	public String getHomeAddress() {
		return homeAddress;
	}

	public List<TeacherGradeTexts> getTeacherGradeTexts() {
		return teacherGradeTexts;
	}

	public List<UserTextAccessorys> getUserTextAccessorys() {
		return userTextAccessorys;
	}


}
