/*
 * Holds the full detail of one notice for display: title, author, content and its type, voice
 * length, location, counts of receivers who were sent, read and signed, the reader's own flags,
 * and its attachments. Getters only, so the object is read as received.
 */
package net.ralrivel.project.megrez.entity;

import java.util.ArrayList;
import java.util.Date;

import net.ralrivel.project.megrezlib.entity.CommonEntity;

public class NoticeDetailDataEntity extends CommonEntity {
	private String resId;

	private String title;

	private String realName;

	/**
	 * The three counts are separate ints, and nothing here keeps readNum or signNum at or below
	 * sendNum.
	 */
	private int sendNum;

	private int readNum;

	private int signNum;

	private String url;

	private String location;

	private Date createTime;

	private int needSign;

	/**
	 * The current reader's read flag, kept apart from the notice-wide readNum, and signFlag works
	 * the same way for signing.
	 */
	private int readFlag;

	private String id;

	private int contentType;

	private String content;

	private String author;

	/**
	 * An int, while NoticeAttachEntity keeps each attachment's size as a long.
	 */
	private int attachSize;

	private int attachCount;

	private int signFlag;

	private int voiceLength;

	/**
	 * Declared as ArrayList, so getAttachList hands callers that concrete type; it is null when
	 * the notice has no attachment data.
	 */
	private ArrayList<NoticeAttachEntity> attachList;

	public String getTitle() {
		return title;
	}

	public String getAuthor() {
		return author;
	}

	public int getSendNum() {
		return sendNum;
	}

	public int getReadNum() {
		return readNum;
	}

	public int getSignNum() {
		return signNum;
	}

	public String getLocation() {
		return location;
	}

	public int getNeedSign() {
		return needSign;
	}

	public int getAttachCount() {
		return attachCount;
	}

	public Date getCreateTime() {
		return this.createTime;
	}

	public int getContentType() {
		return contentType;
	}

	public String getContent() {
		return content;
	}

	public int getVoiceLength() {
		return voiceLength;
	}

	public String getUrl() {
		return url;
	}

	public int getSignFlag() {
		return signFlag;
	}

	public ArrayList<NoticeAttachEntity> getAttachList() {
		return attachList;
	}
}
