package net.ralrivel.project.megrez.entity;

import net.ralrivel.project.megrezlib.entity.CommonEntity;

public class SubmitWorkDataEntity extends CommonEntity {

	/**
	 * currentScore is text, so numeric use needs parsing first.
	 */
	private String currentScore; //得分
	private boolean returnAchievement; //是否返回成绩
	private String sourceIp; //上行IP
	private String answerPaperRecordId; //答题记录ID
	private String resourcePackageId; //资源包主键
	
	
	
	public String getCurrentScore() {
		return currentScore;
	}
	
	

	/** The score the server gave; the same field as currentScore. */
	public String getFinalScore() {
		return currentScore;
	}
}
