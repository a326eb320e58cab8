/*
 * Holds the result of a user search: a list of User objects from the imported chat domain package
 * and an asynCode string. Both are read through getters.
 */
package net.ralrivel.project.megrez.entity;

import com.easemob.chatuidemo.domain.User;

import java.util.List;

import net.ralrivel.project.megrezlib.entity.CommonEntity;

/**
 * 搜索用户接口返回实体类
 * @ClassName SearchUserInfoReciverEntity
 *
 */
public class SearchUserInfoReciverEntity extends CommonEntity{
	private String asynCode;
	private List<User> userList;
	
	public List<User> getUserList() {
		return userList;
	}
	public String getAsynCode() {
		return asynCode;
	}
}
