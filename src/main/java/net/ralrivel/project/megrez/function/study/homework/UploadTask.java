/*
 * Uploads HomeworkWriteActivity's local attachments and counts them, leaving the submit decision
 * to WriteHandler. A fresh uploadAttach holds the attachment list. Each local entry whose file
 * exists increases localAttachTotalCount and is sent with userId, asyCode and homeworkId. jpg,
 * jpeg and png go as image uploads and other types as plain file uploads, with replies sent to
 * uploadHandler under 589860.
 */
package net.ralrivel.project.megrez.function.study.homework;

import android.os.Message;

import com.easemob.chatuidemo.domain.User;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import net.ralrivel.project.megrez.dictionary.BooleanEnum;
import net.ralrivel.project.megrez.dictionary.FileTypeEnum;
import net.ralrivel.project.megrez.entity.HomeworkAttachDataEntity;
import net.ralrivel.project.megrez.entity.HomeworkUploadAttachEntity;
import net.ralrivel.project.megrez.entity.NoticeAttachEntity;
import net.ralrivel.project.megrez.function.common.RequestHelper;
import net.ralrivel.project.megrez.global.AppConfig;
import net.ralrivel.project.megrez.global.UserManager;
import net.ralrivel.project.megrezlib.util.StringUtils2;

final class UploadTask implements Runnable {
    final HomeworkWriteActivity activity;

    UploadTask(HomeworkWriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A new entity is created on each run, so counts from an earlier attempt do not carry
        // over.
        activity.uploadAttach = new HomeworkUploadAttachEntity();
        activity.uploadAttach.setAttachList(activity.attachments);
        for (final NoticeAttachEntity r : activity.attachments) {
            // 新增附件
            if (r.getIsLocal() == BooleanEnum.True.getValue()) {
                // An entry with no local path, or whose file no longer exists, is neither counted
                // nor sent. The add-button entry is not local, so it is skipped as well.
                if (StringUtils2.isEmpty(r.getLocalUrl()) || !new File(r.getLocalUrl()).exists()) {
                    continue;
                }
                // 统计本地附件总数目
                activity.uploadAttach.setLocalAttachTotalCount(activity.uploadAttach
                        .getLocalAttachTotalCount() + 1);
                // Each file gets its own map, because each request carries that entry's asyCode.
                Map<String, String> params = new HashMap<String, String>();
                User user = UserManager.getInstance().getCurrentUser();
                // When no user is logged in, userId is left out of the request.
                if (user != null) {
                    params.put("userId", user.getUserId());
                }
                params.put("asyCode", r.getAsyCode());
                params.put("homeworkId", activity.homeworkId);
                File file = new File(r.getLocalUrl());
                if (file.exists()) {
                    // 目标类型是否为图片
                    if (r.getFileType() == FileTypeEnum.Jpg.getValue()
                            || r.getFileType() == FileTypeEnum.Jpeg.getValue()
                            || r.getFileType() == FileTypeEnum.Png.getValue()) {
                        // 上传图片url
                        RequestHelper.uploadImage(AppConfig.getInstance().getUploadUrl(),
                                activity.uploadHandler, 589860, "homeworkAttach",
                                file, params, HomeworkAttachDataEntity.class);
                    } else // 上传文件url
                        RequestHelper.uploadFile(AppConfig.getInstance().getUploadUrl(),
                                activity.uploadHandler, 589860, "homeworkAttach",
                                file, params, HomeworkAttachDataEntity.class);
                }
            }
        }
        // With no file sent, no upload reply comes to run the completion check, so 589970 runs it.
        if (activity.uploadAttach.getLocalAttachTotalCount() == 0) {
            Message msg = activity.uploadHandler.obtainMessage();
            msg.arg1 = 589970;
            activity.uploadHandler.sendMessage(msg);
        }
    }

}
