/*
 * Holds one node in the notice receiver picker: an org or a person, with its org codes, parent
 * link, check and half-check state, user count and receive type. Equality and the hash use only
 * id, so a receiver is found in a set or list by id alone, whatever its check state. clone gives
 * an independent copy, and since every field is a primitive or a String, the copy shares nothing
 * that can change. getSortName gives the key that orders orgs and their members in the picker.
 */
package net.ralrivel.project.megrez.entity;

import java.io.Serializable;

import net.ralrivel.project.megrez.dictionary.BooleanEnum;
import net.ralrivel.project.megrez.dictionary.NoticeReceiveTypeEnum;

public class NoticeChooseReceiverEntity implements Serializable, Cloneable
{
    private int ImgId;
    
    private String id;
    
    private String name;
    
    private String orgCode;
    
    private String parentOrgCode;
    
    private String parentId;
    
    private String realName;
    
    /** 是否有下级数据 */
    private int isParent;
    
    /** 是否选中 */
    private int isChecked;
    
    /** 是否半选中 */
    private int isHalfChecked;
    
    private String createUser;
    
    private String noticeId;
    
    /** 图像地址 */
    private String imgUrl;
    
    /** 接收对象类型 */
    private int receiveType;
    
    /** 接受对象的Id */
    private String targetId;
    
    /**
     * Starts as true, unlike the other flags, which default to 0, and it has a setter but no
     * getter here.
     */
    private boolean isAvailable = true;
    
    /** 用户数量 */
    private int userCount;
    
    public String getId()
    {
        return id;
    }
    
    public void setReceiveType(int receiveType)
    {
        this.receiveType = receiveType;
    }
    
    public void setId(String id)
    {
        this.id = id;
    }
    
    public void setAvailable(boolean isAvailable)
    {
        this.isAvailable = isAvailable;
    }
    
    public String getNoticeId()
    {
        return noticeId;
    }
    
    public void setIsParent(int isParent)
    {
        this.isParent = isParent;
    }
    
    public void setNoticeId(String noticeId)
    {
        this.noticeId = noticeId;
    }
    
    public String getOrgCode()
    {
        return orgCode;
    }
    
    public void setIsChecked(int isChecked)
    {
        // A 0 is stored as BooleanEnum.False.getValue(), and any other value is stored unchanged.
        this.isChecked = (isChecked == 0 ? BooleanEnum.False.getValue() : isChecked);
    }
    
    public void setOrgCode(String orgCode)
    {
        this.orgCode = orgCode;
    }
    
    public String getParentOrgCode()
    {
        return parentOrgCode;
    }
    
    public void setUserCount(int userCount)
    {
        this.userCount = userCount;
    }
    
    public void setParentOrgCode(String parentOrgCode)
    {
        this.parentOrgCode = parentOrgCode;
    }
    
    public String getName()
    {
        return name;
    }
    
    public void setName(String name)
    {
        this.name = name;
    }
    
    @Override
    public boolean equals(Object o)
    {
        boolean isEquals = true;
        if (this == o)
        {
            isEquals = true;
        }
        else if (o == null)
        {
            isEquals = false;
        }
        else
        {
            if (o instanceof NoticeChooseReceiverEntity)
            {
                NoticeChooseReceiverEntity entity = (NoticeChooseReceiverEntity)o;
                // Compares only the ids, so two entries for the same receiver with different check
                // states are equal.
                if (this.getId().equals(entity.getId()))
                {
                    isEquals = true;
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
        }
        return isEquals;
    }
    
    @Override
    public int hashCode()
    {
        // Uses only id, matching equals, and returns 0 for a null id.
        return id == null ? 0 : id.hashCode();
    }
    
    /** A copy with the same field values, so its check state can change on its own. */
    @Override
    public NoticeChooseReceiverEntity clone()
    {
        try
        {
            // Object.clone cannot throw here because the class implements Cloneable, so the catch
            // only wraps an exception that does not happen.
            return (NoticeChooseReceiverEntity) super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            throw new AssertionError(e);
        }
    }
    
    public String getRealName()
    {
        return realName;
    }
    
    public void setImgUrl(String imgUrl)
    {
        this.imgUrl = imgUrl;
    }
    
    public int getReceiveType()
    {
        return receiveType;
    }
    
    public void setCreateUser(String createUser)
    {
        this.createUser = createUser;
    }
    
    public int getIsParent()
    {
        return isParent;
    }
    
    public int getIsChecked()
    {
        // Also maps a stored 0 to BooleanEnum.False.getValue(), so an object whose setter was
        // never called reads the same as one set to 0.
        return this.isChecked == 0 ? BooleanEnum.False.getValue() : this.isChecked;
    }
    
    public int getUserCount()
    {
        return userCount;
    }
    
    public String getImgUrl()
    {
        return imgUrl;
    }
    
    public String getCreateUser()
    {
        return createUser;
    }
    

    /** The receiver's id, as notice_user stores it: the same as getId. */
    public String getTargetId()
    {
        return id;
    }

    /**
     * Writes the id field itself, so it changes equals and hashCode; do not call it while the
     * object sits in a hash set or serves as a map key.
     */
    public void setTargetId(String targetId)
    {
        this.id = targetId;
    }

    /** Same as setCreateUser. */
    public void setCreateUserId(String createUserId)
    {
        this.createUser = createUserId;
    }

    /**
     * The key the chooser sorts by: an org by its code, anyone else after the sub-orgs of its
     * parent org, so each org is followed by everything under it.
     */
    public String getSortName()
    {
        // An org uses its own orgCode, and a null orgCode is returned as null.
        if (receiveType == NoticeReceiveTypeEnum.Org.getValue())
        {
            return orgCode;
        }
        // For example parentOrgCode "A01" and id "u7" give "A01~u7", and a null parentOrgCode
        // gives "~u7".
        return (parentOrgCode == null ? "" : parentOrgCode) + "~" + id;
    }
}
