/*
 * Holds one reply to a post, with reply, post and subject ids, content, time, replier and user
 * names, a nested list of replies, a string identity, and the post's own content and date. Only
 * the reply content, reply time and chineseName are readable here.
 */
package net.ralrivel.project.megrez.entity;

import java.util.List;

import net.ralrivel.project.megrezlib.entity.CommonEntity;

public class DiscussionDetailReplyEntity extends CommonEntity {//跟帖回复实体类

    private String replyId;
    private String postId;
    private String subjectId;
    private String replyContent;
    private String replyTime;
    private String replyer;
    private String userName;
    private String chineseName;
    private List<DiscussionReplyEntity> subPosts;
    /**
     * identity is a String here, whereas DiscussionDetailCommentEntity stores its identity as an
     * int.
     */
    private String identity;
    private String chineseUserName;
    private String postContent;
    private String postDate;
    
    
    /**
     * @return the replyContent
     */
    public String getReplyContent() {
        return replyContent;
    }
    /**
     * @return the replyTime
     */
    public String getReplyTime() {
        return replyTime;
    }
    /**
     * @return the chineseName
     */
    public String getChineseName() {
        return chineseName;
    }

}
