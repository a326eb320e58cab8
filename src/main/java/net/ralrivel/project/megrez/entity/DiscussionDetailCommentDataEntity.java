/*
 * Wraps one page of follow-up posts: page number and size as strings, total pages as an int, and
 * the post list, which alone has a getter.
 */
package net.ralrivel.project.megrez.entity;

import java.util.List;

import net.ralrivel.project.megrezlib.entity.CommonEntity;

public class DiscussionDetailCommentDataEntity extends CommonEntity {//帖子对应的跟帖实体类

    private String currentPageNum;
    private int totalPageNum;
    private String pageSize;
    private List<DiscussionDetailCommentEntity> list;

    /**
     * @return the list
     */
    public List<DiscussionDetailCommentEntity> getList() {
        return list;
    }

}
