/*
 * Only getters are declared, so both fields stay null until set from a response; a null returnCode
 * does not equal "0".
 */
package net.ralrivel.project.megrez.entity;

import net.ralrivel.project.megrezlib.entity.CommonEntity;

/**
 * 考试预约/取消预约的返回结果：returnCode "0" 表示成功，否则 returnMessage 说明原因。
 */
public class SubscribeStateEntity extends CommonEntity {
	private String returnCode;
	private String returnMessage;

	public String getReturnCode() {
		return returnCode;
	}

	public String getReturnMessage() {
		return returnMessage;
	}
}
