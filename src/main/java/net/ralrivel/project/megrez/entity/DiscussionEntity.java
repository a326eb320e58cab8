/*
 * Holds one discussion topic of a course activity, with its reply count and resource id, as a
 * serializable data object. The class never assigns its fields itself, so each keeps its Java
 * default (null or 0) unless it is set from outside.
 */
package net.ralrivel.project.megrez.entity;

import java.io.Serializable;

public class DiscussionEntity implements Serializable {
    private String assessmentId;
    private String courseActivityId;
    private String courseActivityName;
    private String releaseTime;
    /**
     * An int, so a missing count reads as 0 rather than null.
     */
    private int replyNum;
    private String resourceId;

    public String getCourseActivityId() {
        return courseActivityId;
    }

    public String getCourseActivityName() {
        return courseActivityName;
    }

    public int getReplyNum() {
        return replyNum;
    }

    public String getResourceId() {
        return resourceId;
    }
}
