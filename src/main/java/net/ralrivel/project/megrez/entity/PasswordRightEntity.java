/*
 * Pairs a user's key with a changed password, on top of the CommonEntity base.
 */
package net.ralrivel.project.megrez.entity;

import net.ralrivel.project.megrezlib.entity.CommonEntity;

public class PasswordRightEntity extends CommonEntity {

	private String userId;          //用户主键
	private String password;        //修改后的密码

}
