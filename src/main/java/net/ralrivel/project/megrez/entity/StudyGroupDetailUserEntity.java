/*
 * Describes one member shown in a group's detail view: user id, avatar, nickname, real name,
 * account, sort key, state, and a showType that decides how the entry is drawn.
 */
package net.ralrivel.project.megrez.entity;

import java.io.Serializable;

/**
 * 群详情管理人/普通群成员实体类
 * @ClassName StudyGroupDetailUserEntity
 */
public class StudyGroupDetailUserEntity implements Serializable{
	private String userId;
	private String avatar;
	private String nick;
	private String realName;
	private String username;
	private String sortKey;
	private int state;
	private int showType;   /*显示类型：2：显示(+)，4显示(-)，老师：显示作为不可点击*/


	
	/**
	 * The only constructor takes a real name and a show type, so an entry can be built without any
	 * user data, for example one with showType 2 for the (+) item. The other fields stay null or 0
	 * until set.
	 */
	public StudyGroupDetailUserEntity(String realName, int showType) {
		super();

		this.realName = realName;
		this.showType = showType;
	}
	
	public int getState() {
		return state;
	}

	public void setShowType(int showType) {
		this.showType = showType;
	}
	
	public void setSortKey(String sortKey) {
		this.sortKey = sortKey;
	}
	
	public String getUserId() {
		return userId;
	}
	public String getAvatar() {
		return avatar;
	}
	public String getNick() {
		return nick;
	}
	public String getRealName() {
		return realName;
	}
	public String getUsername() {
		return username;
	}
	public int getShowType() {
		return showType;
	}
	public String getSortKey() {
		return sortKey;
	}
	
	
}
