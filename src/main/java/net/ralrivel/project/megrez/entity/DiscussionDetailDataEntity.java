package net.ralrivel.project.megrez.entity;

import java.util.List;

import net.ralrivel.project.megrezlib.entity.CommonEntity;

public class DiscussionDetailDataEntity extends CommonEntity {//帖子实体类

    /**
     * Paging values mix types: currentPageNum and pageSize are strings, totalPageNum and
     * postsTotal are ints. subjectId and list have no accessors.
     */
    private String currentPageNum;
    private int totalPageNum;
    private int postsTotal;
    private String pageSize;
    private String subjectId;   //帖子ID
    private String subjectName; //帖子标题
    private String subjectContent;//帖子正文
    private String subjectDate; //帖子时间
    private List<String> picture;
	private List<DiscussionDetailCommentEntity> list;//跟帖
	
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
    /**
     * @return the postsTotal
     */
    public int getPostsTotal() {
        return postsTotal;
    }
    /**
     * @return the picture
     */
    public List<String> getPicture() {
        return picture;
    }

}
