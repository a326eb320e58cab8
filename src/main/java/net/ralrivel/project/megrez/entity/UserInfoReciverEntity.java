/*
 * Wraps the contact-detail response; getUserInfo returns the chat library's User, or null when
 * none was set.
 */
package net.ralrivel.project.megrez.entity;

import com.easemob.chatuidemo.domain.User;

import net.ralrivel.project.megrezlib.entity.CommonEntity;

/**
 * 查看联系人详情的返回结果。
 */
public class UserInfoReciverEntity extends CommonEntity {
	private User userInfo;

	public User getUserInfo() {
		return userInfo;
	}
}
