/*
 * Opens a tapped homework attachment in a preview screen, choosing the screen by the extension of
 * the attachment's name. Image extensions (jpg, jpeg, png) lead to the image preview, which
 * receives every image attachment with its download URL filled in and the index of the tapped one.
 * Any other extension leads to the file preview, which receives only the tapped attachment. URLs
 * are built from the handler's activity.homeworkDetail, so that detail must already be loaded
 * before any click arrives.
 */
package net.ralrivel.project.megrez.function.study.homework;

import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import net.ralrivel.project.megrez.dictionary.FileTypeEnum;
import net.ralrivel.project.megrez.entity.UserTextAccessorys;
import net.ralrivel.project.megrez.function.study.homework.adapter.OnAttachmentClickListener;

/**
 * Keeps the handler only to reach its activity and detail; attachments is the same list the
 * adapter shows, so click positions index it directly.
 */
class AttachmentOpenListener implements OnAttachmentClickListener {
    final HomeworkDetailHandler handler;
    final List attachments;

    AttachmentOpenListener(HomeworkDetailHandler handler, List attachments) {
        this.handler = handler;
        this.attachments = attachments;
    }

    @Override
    public void onAttachmentClick(int position) {
        Intent intent = null;
        // The cast assumes every element of the raw list is a UserTextAccessorys.
        UserTextAccessorys attach = (UserTextAccessorys) attachments.get(position);
        String fileName = attach.getName();
        // The extension is the text after the last dot: "a.b.PNG" gives "PNG", and a name with no
        // dot gives lastIndexOf -1, so the whole name is used.
        String fileType = fileName.substring((fileName.lastIndexOf(".") + 1));
        // Stores the type value on the attachment itself, so it travels with it to the preview
        // screens, whose download handlers save it as the record's file type.
        attach.setFileType(FileTypeEnum.fromExtension(fileType).getValue());
        // Case-insensitive, so "JPG" and "Png" also count as images.
        if (fileType.equalsIgnoreCase(FileTypeEnum.Jpg.getExtension()) || fileType.equalsIgnoreCase(FileTypeEnum.Jpeg.getExtension()) || fileType.equalsIgnoreCase(FileTypeEnum.Png.getExtension())) {
            String imgRealUrl = null;
            ArrayList<UserTextAccessorys> imgAttachList = new ArrayList<UserTextAccessorys>();
            // Collects all image attachments in list order so the preview can page through every
            // image, not just the tapped one.
            for (UserTextAccessorys userAttach : (List<UserTextAccessorys>) attachments) {
                String name = userAttach.getName();
                String type = name.substring((name.lastIndexOf(".") + 1));
                if (type.equalsIgnoreCase(FileTypeEnum.Jpg.getExtension()) || type.equalsIgnoreCase(FileTypeEnum.Jpeg.getExtension()) || type.equalsIgnoreCase(FileTypeEnum.Png.getExtension())) {
                    imgRealUrl = handler.activity.homeworkDetail.getHomeAddress() + userAttach.getStoreAddress() + userAttach.getId() + "." + type;
                    userAttach.setUrl(imgRealUrl);
                    imgAttachList.add(userAttach);
                    Log.e("tag", "路径" + handler.activity.homeworkDetail.getHomeAddress() + userAttach.getStoreAddress() + userAttach.getId() + "." + type);
                }
            }
            intent = new Intent(handler.activity.context, HomeworkPreviewImageActivity.class);
            intent.putExtra("imgAttachList", imgAttachList);
            if (imgAttachList != null && !imgAttachList.isEmpty()) {
                // The tapped attachment passed the same image test, so it is in the list; if it is
                // the third attachment but the second image, the index is 1.
                intent.putExtra("attachIndex", imgAttachList.indexOf(attach));
            }
        } else {
            String fileRealUrl = handler.activity.homeworkDetail.getHomeAddress() + attach.getStoreAddress() + attach.getId() + "." + fileType;
            attach.setUrl(fileRealUrl);
            intent = new Intent(handler.activity.context, HomeworkPreviewFileActivity.class);
            // Only the tapped attachment is passed, with its URL set just above.
            intent.putExtra("attach", attach);
        }
        handler.activity.startActivity(intent);
    }
}
