package net.ralrivel.project.megrez.entity;

import java.util.List;

import net.ralrivel.project.megrezlib.entity.CommonEntity;

public class DiscussionDetailCommentEntity extends CommonEntity {//跟帖类

    /**
     * subjectId, userName, postsTotal and type have no accessors.
     */
    private String subjectId;
    private String postId;
    private String postContent;
    private String userName;
    private String chineseUserName;
    private String postDate;
    private List<String> picture;
    /**
     * layoutType and the subject fields are the only ones with setters. Every other field here is
     * read-only.
     */
    private int layoutType;
    private String subjectName;     //讨论帖的标题
    private String subjectContent;  //讨论帖的内容
    private String subjectDate;     //讨论帖的日期
    private int postsTotal;
    /**
     * @return the postContent
     */
    public String getPostContent() {
        return postContent;
    }
    /**
     * @param layoutType the layoutType to set
     */
    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }
    /**
     * @param subjectName the subjectName to set
     */
    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }
    /**
     * @param picture the picture to set
     */
    public void setPicture(List<String> picture) {
        this.picture = picture;
    }
    /**
     * @return the postDate
     */
    public String getPostDate() {
        return postDate;
    }
    /**
     * @param subjectContent the subjectContent to set
     */
    public void setSubjectContent(String subjectContent) {
        this.subjectContent = subjectContent;
    }
    /**
     * @return the postId
     */
    public String getPostId() {
        return postId;
    }
    /**
     * @param subjectDate the subjectDate to set
     */
    public void setSubjectDate(String subjectDate) {
        this.subjectDate = subjectDate;
    }
    /**
     * @return the chineseUserName
     */
    public String getChineseUserName() {
        return chineseUserName;
    }
    
    private String imagePath;    //头像路径
    /**
     * An int here, while DiscussionDetailReplyEntity keeps identity as a String.
     */
    private int identity;       //身份标识
    private List<DiscussionDetailReplyEntity> subPosts;//回复类
    
    /**
     * @return the identity
     */
    public int getIdentity() {
        return identity;
    }
    /**
     * @return the imagePath
     */
    public String getImagePath() {
        return imagePath;
    }
    
    /**
     * No accessor. layoutType is the layout value that can be both set and read.
     */
    private int type;
    
    /**
     * @return the subPosts
     */
    public List<DiscussionDetailReplyEntity> getSubPosts() {
        return subPosts;
    }
    /**
     * @return the layoutType
     */
    public int getLayoutType() {
        return layoutType;
    }
    /**
     * @return the subjectName
     */
    public String getSubjectName() {
        return subjectName;
    }
    /**
     * @return the subjectContent
     */
    public String getSubjectContent() {
        return subjectContent;
    }
    /**
     * @return the subjectDate
     */
    public String getSubjectDate() {
        return subjectDate;
    }

}
