/*
 * Holds one attachment of a notice or homework: its server fields (id, size, name, url, thumbnail,
 * creator) together with screen state such as whether it is local, uploaded, checked, or is the
 * add button in the list. Two attachments are equal when their fileType and attachName match, and
 * hashCode is built from the same two fields, so hash-based sets and list lookups treat same-name,
 * same-type files as one attachment.
 */
package net.ralrivel.project.megrez.entity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 公告附件实体
 */
public class NoticeAttachEntity implements Serializable
{
    private String id;
    private int fileType;
    private String resId;
    /**
     * A long, so sizes above the int range are kept, while NoticeDetailDataEntity keeps its
     * attachSize as an int.
     */
    private long attachSize;
    private String attachName;
    private String asyCode;
    private String url;
    private String createUser;
    private Date createTime;
    private String noticeId;
    private String thumbnail;
    
    //用于标记点击不可多选
    private boolean selected;
    
    private String localUrl;
    
    /**
     * Starts as false and has no accessor here.
     */
    private boolean isChecked = false;
    //用于标记文件提交是否为本地文件
    private int isLocal;
    
    private boolean isUploadFinish;
    
    /** 添加附件按钮 */
    private boolean isAddButton;
    
    private List<UserTextAccessorys> UserTextAccessorys;

    
    public String getId()
    {
        return this.id;
    }
    
    public void setFileType(int fileType)
    {
        this.fileType = fileType;
    }
    
    public void setAttachSize(long attachSize)
    {
        this.attachSize = attachSize;
    }
    
    public void setId(String id)
    {
        this.id = id;
    }
    
    public void setCreateTime(Date createTime)
    {
        this.createTime = createTime;
    }
    
    public void setUploadFinish(boolean isUploadFinish)
    {
        this.isUploadFinish = isUploadFinish;
    }
    
    public String getNoticeId()
    {
        return noticeId;
    }
    
    public void setIsLocal(int isLocal)
    {
        this.isLocal = isLocal;
    }
    
    public void setNoticeId(String noticeId)
    {
        this.noticeId = noticeId;
    }
    
    public void setAddButton(boolean isAddButton)
    {
        this.isAddButton = isAddButton;
    }
    
    public String getUrl()
    {
        return url;
    }
    
    public void setResId(String resId)
    {
        this.resId = resId;
    }
    
    public String getThumbnail()
    {
        return thumbnail;
    }
    
    public void setUrl(String url)
    {
        this.url = url;
    }
    
    public long getAttachSize()
    {
        return this.attachSize;
    }
    
    public void setThumbnail(String thumbnail)
    {
        this.thumbnail = thumbnail;
    }
    
    public boolean equals(Object object)
    {
        // Starts at true, so for a NoticeAttachEntity it stays true unless the type or name
        // differs.
        boolean isEquals = true;
        if (this == object)
        {
            isEquals = true;
        }
        else if (object != null)
        {
            if (object instanceof NoticeAttachEntity)
            {
                NoticeAttachEntity entity = (NoticeAttachEntity)object;
                // The id, url, size and every other field are ignored, so two uploads of the same
                // file name and type count as equal.
                if (entity.getFileType() != this.getFileType() || !entity.getAttachName().equals(this.getAttachName()))
                    isEquals = false;
            }
            else
            {
                isEquals = false;
            }
        }
        else
        {
            isEquals = false;
        }
        return isEquals;
    }
    
    public int hashCode()
    {
        // Uses the same two fields as equals, so equal objects always hash the same; for example
        // fileType 2 with a null name gives 31 * 2 + 0 = 62.
        return 31 * fileType + (attachName == null ? 0 : attachName.hashCode());
    }
    
    public String getAttachName()
    {
        return attachName;
    }
    
    public void setAttachName(String attachName)
    {
        this.attachName = attachName;
    }
    
    public int getFileType()
    {
        return fileType;
    }
    
    public void setLocalUrl(String localUrl)
    {
        this.localUrl = localUrl;
    }
    
    public String getLocalUrl()
    {
        return localUrl;
    }
    public void setAsyCode(String asyCode)
	
    {
        this.asyCode = asyCode;
	}

    public String getAsyCode()
    {
        return asyCode;
    }
    public void setCreateUser(String createUser)
    {
        this.createUser = createUser;
    }
    
    public String getCreateUser()
    {
        return createUser;
    }
    public Date getCreateTime()
    {
		return this.createTime;
	}

	public int getIsLocal()
	{
		return isLocal;
	}
	
	public boolean isUploadFinish()
	{
		return isUploadFinish;
	}

    public boolean isAddButton()
    {
        return isAddButton;
    }

}
