/*
 * Tracks a homework's attachments together with two counts: how many are already uploaded and how
 * many are local files. Nothing here links the counts to the list, so a caller that changes the
 * list must also update the counts.
 */
package net.ralrivel.project.megrez.entity;

import java.util.List;

import net.ralrivel.project.megrezlib.entity.CommonEntity;

public class HomeworkUploadAttachEntity extends CommonEntity
{
    /** 本地和已上传的作业的所有附件 */
    private List<NoticeAttachEntity> attachList = null;

    /** 已上传的作业附件数量 */
    private int uploadAttachTotalCount = 0;

    /** 本地文件附件数量 */
    private int localAttachTotalCount = 0;

    public int getUploadAttachTotalCount()
    {
        return uploadAttachTotalCount;
    }

    public void setUploadAttachTotalCount(int uploadAttachTotalCount)
    {
        this.uploadAttachTotalCount = uploadAttachTotalCount;
    }

    public void setAttachList(List<NoticeAttachEntity> attachList)
    {
        this.attachList = attachList;
    }

    public int getLocalAttachTotalCount()
    {
        return localAttachTotalCount;
    }

    public void setLocalAttachTotalCount(int localAttachTotalCount)
    {
        this.localAttachTotalCount = localAttachTotalCount;
    }

}
