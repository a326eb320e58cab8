/*
 * Holds one post in a discussion thread: the author's names and image, the post text and date, and
 * the replies under it in subPosts. Only the fields needed for display have getters.
 */
package net.ralrivel.project.megrez.entity;

import java.util.List;

import net.ralrivel.project.megrezlib.entity.CommonEntity;

public class DiscussionNextReplyEntity extends CommonEntity {
    private String chineseUserName;
    /**
     * An int, so it reads as 0 when never set.
     */
    private int identity;
    private String imagePath;
    private String postContent;
    private String postDate;
    private String postId;
    /**
     * The replies are DiscussionReplyEntity objects, not this class, so a post carries exactly one
     * level of replies below it.
     */
    private List<DiscussionReplyEntity> subPosts;
    private String subjectId;
    private String userId;
    private String userName;

    public String getImagePath() {
        return imagePath;
    }

    public int getIdentity() {
        return identity;
    }

    public List<DiscussionReplyEntity> getSubPosts() {
        return subPosts;
    }

    public String getPostDate() {
        return postDate;
    }

    public String getPostContent() {
        return postContent;
    }

    public String getChineseUserName() {
        return chineseUserName;
    }
}
