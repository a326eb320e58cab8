/*
 * Carries a chat command message: the sender's user name, its text, its message type from the chat
 * library and a chat type, all set and read through plain accessors.
 */
package net.ralrivel.project.megrez.entity;

import com.easemob.chat.EMMessage;

public class MessageCmdEntity extends NotifationMessage {
	private String username;

	private String txtContent;

	/**
	 * The chat library's own message type enum, which keeps the kind of message without mapping it
	 * to an app value.
	 */
	private EMMessage.Type type;

	/**
	 * A plain int with no fixed set of values here, and it reads as 0 until setChatType is called.
	 */
	private int chatType;

	public String getUsername() {
		return username;
	}

	public void setChatType(int chatType) {
		this.chatType = chatType;
	}

	public void setType(EMMessage.Type type) {
		this.type = type;
	}

	public void setUsername(String userName) {
		this.username = userName;
	}

	public EMMessage.Type getType() {
		return type;
	}

	public void setTxtContent(String txtContent) {
		this.txtContent = txtContent;
	}

	public int getChatType() {
		return chatType;
	}

	public String getTxtContent() {
		return txtContent;
	}

}
