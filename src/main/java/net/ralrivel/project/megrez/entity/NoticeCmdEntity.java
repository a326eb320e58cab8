/*
 * Carries a notice pushed as a command message: the sender's name and avatar, the content and its
 * type, voice data, title, resource id, read and sign counts and a command type. Only the sender
 * name, resource id, title and command type have accessors, and only cmdType can be set.
 */
package net.ralrivel.project.megrez.entity;

import java.util.Date;

public class NoticeCmdEntity extends NotifationMessage {

	private String sendUserRealName;

	private String avatar;

	private int contentType;

	private String content;

	private int needSign;

	/**
	 * Ints here read as 0 when never set, and the same holds for needSign, voiceLength and the
	 * four counts below.
	 */
	private int sequence;

	private Date sendTime;

	/**
	 * The only field with a setter, so it is the one value code can change after the object is
	 * built.
	 */
	private int cmdType;

	private int voiceLength;

	private String voiceUrl;

	private String title;

	// 资源id
	private String resId;

	private int sendNum;
	private int readNum;
	private int signNum;
	private int attachCount;

	public String getSendUserRealName() {
		return sendUserRealName;
	}

	public void setCmdType(int cmdType) {
		this.cmdType = cmdType;
	}

	public String getResId() {
		return resId;
	}

	public String getTitle() {
		return title;
	}

	public int getCmdType() {
		return cmdType;
	}

}
