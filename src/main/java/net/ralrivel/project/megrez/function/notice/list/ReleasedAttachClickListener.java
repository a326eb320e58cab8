package net.ralrivel.project.megrez.function.notice.list;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import net.ralrivel.project.megrez.dictionary.FileTypeEnum;
import net.ralrivel.project.megrez.entity.NoticeAttachEntity;
import net.ralrivel.project.megrez.function.notice.list.adapter.AttachClickCallback;
import net.ralrivel.project.megrez.global.AppConfig;

/**
 * Opens an attachment of a released notice. The split is the same as for received notices, but the
 * image preview gets comTarget 1.
 */
class ReleasedAttachClickListener implements AttachClickCallback{
    final ReleasedDetailHandler handler;
    final List attachments;

    ReleasedAttachClickListener(ReleasedDetailHandler handler, List attachments){
        this.handler = handler;
        this.attachments = attachments;
    }

    @Override
    public void onItemClick(int position) {
        // position comes from the adapter built on this same list instance.
        NoticeAttachEntity data = (NoticeAttachEntity) attachments.get(position);
        int fileType = data.getFileType();
        Intent i;
        if (fileType != FileTypeEnum.Jpg.getValue() && fileType != FileTypeEnum.Jpeg.getValue()
                && fileType != FileTypeEnum.Png.getValue()) {
            // 非图片附件打开文件预览
            i = new Intent(handler.activity, NoticePreviewFileActivity.class);
            // 拼接附件完整地址（再次点击同一附件时已是完整地址）
            if (!data.getUrl().startsWith(AppConfig.getInstance().getResourceUrl())) {
                data.setUrl(AppConfig.getInstance().getResourceUrl() + data.getUrl());
            }
            i.putExtra("noticeId", handler.activity.noticeId);
            i.putExtra("attach", data);
        } else {
            // 只收集图片附件
            ArrayList<NoticeAttachEntity> imgAttachList = new ArrayList<NoticeAttachEntity>();
            for (NoticeAttachEntity attach : (List<NoticeAttachEntity>) attachments) {
                int attachType = attach.getFileType();
                if (attachType != FileTypeEnum.Jpg.getValue() && attachType != FileTypeEnum.Jpeg.getValue()
                        && attachType != FileTypeEnum.Png.getValue()) {
                    continue;
                }
                imgAttachList.add(attach);
            }
            i = new Intent(handler.activity, NoticePreviewImageActivity.class);
            i.putExtra("noticeId", handler.activity.noticeId);
            i.putExtra("imgAttachList", imgAttachList);
            // data passed the same image test and comes from attachments, so it is in
            // imgAttachList. The index counts images only.
            i.putExtra("attachIndex", imgAttachList.indexOf(data));
            // 设置从什么类型页面传递过来
            i.putExtra("comTarget", 1);
        }
        handler.activity.startActivity(i);

    }

}
