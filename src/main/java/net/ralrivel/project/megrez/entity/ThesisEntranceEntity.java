/*
 * Carries the thesis application entrance response as read-only fields. The state field is
 * compared against ThesisStateEnum values, where 0, the int default when none is sent, is the
 * blank page. The start and end times stay strings here, and paperList holds the chosen entries,
 * where id "0" marks 其他.
 */
package net.ralrivel.project.megrez.entity;

import java.util.List;

import net.ralrivel.project.megrezlib.entity.CommonEntity;

/**
 * 论文申请入口：申请状态（ThesisStateEnum）、提示信息、批次、起止时间、学号和已选志愿。
 */
public class ThesisEntranceEntity extends CommonEntity {
	private int state;
	private String headMessage;
	private String middleMessage;
	private String batchCode;
	private String startTime;
	private String endTime;
	private String studentNumber;
	private List<ThesisEntity> paperList;

	public int getState() {
		return state;
	}

	public String getHeadMessage() {
		return headMessage;
	}

	public String getMiddleMessage() {
		return middleMessage;
	}

	public String getBatchCode() {
		return batchCode;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getStudentNumber() {
		return studentNumber;
	}

	public List<ThesisEntity> getPaperList() {
		return paperList;
	}
}
