/*
 * Receives the result of an image-preview download. It dismisses the dialog and re-enables the
 * tapped control for every message. When arg1 is the downloader's result code, arg2 -1 means
 * failure and only a toast is shown. Otherwise a datum-base record for the attachment is written
 * if none exists for its resource id. When the returned path equals the requested file name, the
 * control is hidden and arg2 1 or 0 picks the "already exists" or "saved" toast.
 */
package net.ralrivel.project.megrez.function.study.homework;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import java.util.Date;

import net.ralrivel.project.megrez.dao.DatumeBaseDao;
import net.ralrivel.project.megrez.entity.DatumeBaseEntity;
import net.ralrivel.project.megrez.entity.UserTextAccessorys;
import net.ralrivel.project.megrez.widget.dialog.LoadingDialog;
import net.ralrivel.project.megrezlib.util.FileDownloader;
import net.ralrivel.project.megrezlib.util.StringUtils2;

/**
 * The attachment and file name are captured at tap time, so the record describes the image that
 * was downloaded even if the user has since paged away.
 */
class DownloadHandler extends Handler {
    final DownloadClickListener clickListener;
    final UserTextAccessorys accessorys;
    final String fileName;

    DownloadHandler(DownloadClickListener clickListener, UserTextAccessorys accessorys, String fileName) {
        this.clickListener = clickListener;
        this.accessorys = accessorys;
        this.fileName = fileName;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        LoadingDialog.dismiss();
        // Runs before the switch, so even an unrecognised message makes the control clickable
        // again.
        clickListener.layout.setClickable(true);
        switch (msg.arg1) {
            // Other arg1 values are ignored beyond the reset above.
            case FileDownloader.DOWNLOAD_RESULT:
                if (msg.arg2 == -1) {
                    Toast.makeText(clickListener.adapter.activity, "保存到资料库失败，存储空间不足或网络状态不佳，请稍后重试！", Toast.LENGTH_LONG).show();
                } else {
                    // obj is read as the file name the downloader used and compared with the
                    // requested name below.
                    String filePath = (String) msg.obj;
                    DatumeBaseDao newDatumeBaseDao = new DatumeBaseDao(clickListener.adapter.activity);
                    DatumeBaseEntity saveEntity = new DatumeBaseEntity();
                    saveEntity.setId(StringUtils2.generateId()); //本地id
                    saveEntity.setResId(accessorys.getId());
                    // The record belongs to the currently signed-in user, so a user must be signed
                    // in when the result arrives.
                    saveEntity.setUserId(clickListener.adapter.activity.userManager.getCurrentUser().getUserId());
                    saveEntity.setName(accessorys.getName());
                    saveEntity.setFiletype(accessorys.getFileType());
                    saveEntity.setSize(accessorys.getAttachSize());
                    // Only the bare file name is stored; the directory is the DOWNLOAD_DIR that
                    // was passed to the downloader.
                    saveEntity.setPath(fileName);
                    saveEntity.setCreateTime(new Date()); //保存本地的时间
                    // one row per attachment: a file already in the datum base is not recorded again
                    if (newDatumeBaseDao.findByResId(saveEntity.getResId()) == null) {
                        newDatumeBaseDao.save(saveEntity);
                    }
                    // If the names differ, the record is still written, but the control stays
                    // visible and no success toast appears.
                    if (fileName.equals(filePath)) {
                        clickListener.layout.setVisibility(View.GONE);
                        if (msg.arg2 == 1) {
                            Toast.makeText(clickListener.adapter.activity, "资料库中已经存在，请稍后到资料库中查看！", Toast.LENGTH_LONG).show();
                        }
                        if (msg.arg2 == 0) {
                            Toast.makeText(clickListener.adapter.activity, "已保存到资料库！", Toast.LENGTH_LONG).show();
                        }
                    }
                }
                break;
        }
    }
}
