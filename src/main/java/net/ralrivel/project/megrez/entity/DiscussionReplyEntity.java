/*
 * Holds a single reply to a discussion post, with the replier's display name, avatar path, time
 * and content. The getters expose the display fields, and the reply and replier ids stay internal.
 */
package net.ralrivel.project.megrez.entity;

import net.ralrivel.project.megrezlib.entity.CommonEntity;

public class DiscussionReplyEntity extends CommonEntity
{
	private String replyContent;
	private String replyId;
	private String replyer;
	private String replyTime;
	private String chineseName;
	private String imagePath;
	/**
	 * An int kept beside the name and image, so it reads as 0 when never set.
	 */
	private int serviceIdentity;
	
	public String getReplyContent()
	{
		return replyContent;
	}
	public String getReplyTime()
	{
		return replyTime;
	}
	public String getChineseName()
	{
		return chineseName;
	}
	public String getImagePath()
	{
		return imagePath;
	}
	public int getServiceIdentity()
	{
		return serviceIdentity;
	}

}
