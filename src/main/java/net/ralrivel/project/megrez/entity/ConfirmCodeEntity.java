package net.ralrivel.project.megrez.entity;

import net.ralrivel.project.megrezlib.entity.CommonEntity;

/**
 * Verification-code response with a user id, two counters and the code. No accessors are defined.
 */
public class ConfirmCodeEntity extends CommonEntity {

	private String userId;
	private int times;
	private int errorTimes;
	private String verifyCode;
}
