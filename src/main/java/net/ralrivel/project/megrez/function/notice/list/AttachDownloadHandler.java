/*
 * Handles the completion message of an attachment download started by AttachDownloadClickListener.
 * For every message it closes the loading dialog and makes the download layout clickable again,
 * and only a DOWNLOAD_RESULT message goes further. An arg2 of -1 shows an error toast. Otherwise a
 * library record is added when one is missing, and if the returned path matches the requested
 * name, the layout is hidden and a toast says whether the file was already there or newly saved.
 */
package net.ralrivel.project.megrez.function.notice.list;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import java.util.Date;

import net.ralrivel.project.megrez.dao.DatumeBaseDao;
import net.ralrivel.project.megrez.entity.DatumeBaseEntity;
import net.ralrivel.project.megrez.entity.NoticeAttachEntity;
import net.ralrivel.project.megrez.widget.dialog.LoadingDialog;
import net.ralrivel.project.megrezlib.util.FileDownloader;
import net.ralrivel.project.megrezlib.util.StringUtils2;

class AttachDownloadHandler extends Handler {
    /**
     * Reaches the adapter, its activity and the clicked layout through the listener that started
     * the download.
     */
    final AttachDownloadClickListener parent;
    final NoticeAttachEntity attachEntity;
    /**
     * The name passed to FileDownloader.download, compared below with the path the result message
     * returns.
     */
    final String fileName;

    AttachDownloadHandler(AttachDownloadClickListener parent, NoticeAttachEntity attachEntity, String fileName) {
        this.parent = parent;
        this.attachEntity = attachEntity;
        this.fileName = fileName;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Runs before the switch, so the dialog and the layout are reset for every message this
        // handler receives, including failures.
        LoadingDialog.dismiss();
        parent.layout.setClickable(true);
        switch (msg.arg1) {
            case FileDownloader.DOWNLOAD_RESULT: {
                if (msg.arg2 == -1) {
                    Toast.makeText(parent.adapter.activity, "保存到资料库失败，存储空间不足或网络状态不佳，请稍后重试！", Toast.LENGTH_LONG).show();
                    break;
                }
                //保存到资料库
                String filePath = (String) msg.obj;
                // A success message saves a record with a random id unless the library already holds
                // one for this attachment. The record's file path is the requested name, not the
                // path in obj.
                DatumeBaseDao datumeBaseDao = new DatumeBaseDao(parent.adapter.activity);
                DatumeBaseEntity entity = new DatumeBaseEntity();
                entity.setId(StringUtils2.randomUuid());
                entity.setResId(attachEntity.getId());
                // The current user is read when the result arrives, not when the download started.
                entity.setUserId(parent.adapter.activity.accountManager.getCurrentUser().getUserId());
                entity.setName(attachEntity.getAttachName());
                entity.setFiletype(attachEntity.getFileType());
                entity.setSize(attachEntity.getAttachSize());
                entity.setPath(fileName);
                entity.setCreateTime(new Date());
                if (datumeBaseDao.findByResId(entity.getResId()) == null) {
                    datumeBaseDao.save(entity);
                }
                // Saving happens before this check, so a record can be added even when the
                // returned path differs; only the visible feedback depends on it. Example: arg2 1
                // with a matching path hides the layout and shows the already-exists toast, while
                // arg2 2 hides it with no toast.
                if (fileName.equals(filePath)) {
                    parent.layout.setVisibility(View.GONE);
                    //文件在资料库已存在
                    if (msg.arg2 == 1) {
                        Toast.makeText(parent.adapter.activity, "资料库中已经存在，请稍后到资料库中查看！", Toast.LENGTH_LONG).show();
                    }
                    //下载文件保存到资料库
                    if (msg.arg2 == 0) {
                        Toast.makeText(parent.adapter.activity, "已保存到资料库！", Toast.LENGTH_LONG).show();
                    }
                }
                break;
            }
            default:
                break;
        }
    }
}
