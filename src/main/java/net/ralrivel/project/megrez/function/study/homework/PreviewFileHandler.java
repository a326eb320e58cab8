/*
 * Handles the download result for the single-file preview, with the same flow as the image
 * version. For every message it dismisses the dialog and re-enables the download button. On a
 * result with arg2 other than -1, it records the activity's attach under activity.fileName unless
 * a record for that resource id exists. When the returned path matches, it replaces the download
 * button with the saved indicator. activity.attach and activity.fileName must be set before the
 * download starts.
 */
package net.ralrivel.project.megrez.function.study.homework;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import java.util.Date;

import net.ralrivel.project.megrez.dao.DatumeBaseDao;
import net.ralrivel.project.megrez.entity.DatumeBaseEntity;
import net.ralrivel.project.megrez.widget.dialog.LoadingDialog;
import net.ralrivel.project.megrezlib.util.FileDownloader;
import net.ralrivel.project.megrezlib.util.StringUtils2;

class PreviewFileHandler extends Handler {
    final HomeworkPreviewFileActivity activity;

    PreviewFileHandler(HomeworkPreviewFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        LoadingDialog.dismiss();
        // Runs before the switch, so any message makes the button clickable again.
        activity.downloadButton.setClickable(true);
        switch (msg.arg1) {
            case FileDownloader.DOWNLOAD_RESULT:
                // -1 means the download failed; no record is written.
                if (msg.arg2 == -1) {
                    Toast.makeText(activity, "保存到资料库失败，存储空间不足或网络状态不佳，请稍后重试！", Toast.LENGTH_LONG).show();
                } else {
                    // obj is read as the file name the downloader used.
                    String filePath = (String) msg.obj;
                    DatumeBaseDao newDatumeBaseDao = new DatumeBaseDao(activity);
                    DatumeBaseEntity saveEntity = new DatumeBaseEntity();
                    saveEntity.setId(StringUtils2.generateId()); //本地id
                    saveEntity.setResId(activity.attach.getId());
                    // The record belongs to the currently signed-in user.
                    saveEntity.setUserId(activity.userManager.getCurrentUser().getUserId());
                    saveEntity.setName(activity.attach.getName());
                    saveEntity.setFiletype(activity.attach.getFileType());
                    saveEntity.setSize(activity.attach.getAttachSize());
                    // Only the bare file name is stored, not the download directory.
                    saveEntity.setPath(activity.fileName);
                    saveEntity.setCreateTime(new Date()); //保存本地的时间
                    // one row per attachment: a file already in the datum base is not recorded again
                    if (newDatumeBaseDao.findByResId(saveEntity.getResId()) == null) {
                        newDatumeBaseDao.save(saveEntity);
                    }
                    // On a matching name, the button is swapped for the saved indicator; a
                    // mismatch still leaves the record written.
                    if (activity.fileName.equals(filePath)) {
                        activity.downloadButton.setVisibility(View.GONE);
                        activity.savedLayout.setVisibility(View.VISIBLE);
                        if (msg.arg2 == 1) {
                            Toast.makeText(activity, "资料库中已经存在，请稍后到资料库中查看！", Toast.LENGTH_LONG).show();
                        }
                        if (msg.arg2 == 0) {
                            Toast.makeText(activity, "已保存到资料库！", Toast.LENGTH_LONG).show();
                        }
                    }
                }
                break;
        }
    }
}
