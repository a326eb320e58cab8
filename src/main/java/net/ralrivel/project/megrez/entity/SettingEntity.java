package net.ralrivel.project.megrez.entity;

import net.ralrivel.project.megrezlib.entity.CommonEntity;

public class SettingEntity extends CommonEntity {

	// userId, 当前登录用户,说明：1：表示可见 2：表示不可见
	// seeMySns, 是否允许别人看到我发表的状态
	// seeMySnsMsg, 是否允许别人看到我的所有状态 1 允许 2 不允许
	// seeMyInfo, 是否允许别人看到我的个人信息 1 允许 2 不允许
	// seeMyChatGroup, 是否允许查看我的聊天群及成员 1允许 2 不允许
	// addMeNeedVerify, 加我为好友时是否需要验证
	private String userId;
	
	/**
	 * Each visibility flag uses 1 for allowed and 2 for not allowed. An int default of 0 matches
	 * neither.
	 */
	private int seeMySns;
	
	private int seeMySnsMsg;
	
	private int seeMyInfo;
	
	private int seeMyChatGroup;
	
	private int addMeNeedVerify;
}
