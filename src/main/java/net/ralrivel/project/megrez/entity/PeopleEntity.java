/*
 * Describes a person by key, avatar, account, real name and nickname. Identity rests on userId
 * alone, so two instances with the same userId are equal even when their other fields differ.
 */
package net.ralrivel.project.megrez.entity;

public class PeopleEntity extends CommonChooseEntity {

	public String getUserId() {
		return userId;
	}
	
	
	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null)
			return false;
		if (o instanceof PeopleEntity) {
			PeopleEntity entity = (PeopleEntity)o;
			return getUserId().equals(entity.getUserId());
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Hashes only userId, which matches equals, and gives 0 when the key is null.
		return userId == null ? 0 : userId.hashCode();
	}


	public String getAvatar() {
		return avatar;
	}

	public String getUsername() {
		return username;
	}

	public String getRealName() {
		return realName;
	}




	private String userId;      // 用户主键
	private String avatar;		// 头像路径
	private String username;    // 用户账号
	private String realName;	// 真实姓名
	private String nickName;	// 昵称

}
