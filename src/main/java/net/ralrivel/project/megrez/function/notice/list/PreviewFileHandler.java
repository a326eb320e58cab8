/*
 * Handles the download result for the single-file preview screen, NoticePreviewFileActivity. Each
 * message closes the loading dialog and re-enables the save button. A DOWNLOAD_RESULT with arg2 -1
 * only reports failure, while any other code adds a library record if none exists for the
 * attachment. When the returned path equals activity.filePath, the save button is swapped for the
 * saved layout, and a toast reports arg2 1 as already present and 0 as newly saved.
 */
package net.ralrivel.project.megrez.function.notice.list;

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
    /**
     * Supplies the attachment, the target path, the current user and the views this handler
     * changes.
     */
    final NoticePreviewFileActivity activity;

    PreviewFileHandler(NoticePreviewFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        LoadingDialog.dismiss();
        // Reset for every message before the switch, so the button becomes usable again after a
        // failure too.
        activity.saveButton.setClickable(true);
        switch (msg.arg1) {
            case FileDownloader.DOWNLOAD_RESULT: {
                if (msg.arg2 == -1) {
                    Toast.makeText(activity, "保存到资料库失败，存储空间不足或网络状态不佳，请稍后重试！", Toast.LENGTH_LONG).show();
                    break;
                }
                //保存到资料库
                String filePath = (String) msg.obj;
                // A success message saves a record with a random id unless the library already holds
                // one for this attachment. The record stores
                // activity.filePath; the path in obj is only used below to decide whether the
                // screen changes.
                DatumeBaseDao datumeBaseDao = new DatumeBaseDao(activity);
                DatumeBaseEntity entity = new DatumeBaseEntity();
                entity.setId(StringUtils2.randomUuid());
                entity.setResId(activity.attachEntity.getId());
                entity.setUserId(activity.accountManager.getCurrentUser().getUserId());
                entity.setName(activity.attachEntity.getAttachName());
                entity.setFiletype(activity.attachEntity.getFileType());
                entity.setSize(activity.attachEntity.getAttachSize());
                entity.setPath(activity.filePath);
                entity.setCreateTime(new Date());
                // The check is keyed by the attachment id, so repeated saves of the same
                // attachment keep the first record.
                if (datumeBaseDao.findByResId(entity.getResId()) == null) {
                    datumeBaseDao.save(entity);
                }
                // Example: arg2 2 with a matching path swaps the views without a toast; any arg2
                // with a different path leaves the screen unchanged.
                if (activity.filePath.equals(filePath)) {
                    activity.saveButton.setVisibility(View.GONE);
                    activity.savedLayout.setVisibility(View.VISIBLE);
                    //文件在资料库已存在
                    if (msg.arg2 == 1) {
                        Toast.makeText(activity, "资料库中已经存在，请稍后到资料库中查看！", Toast.LENGTH_LONG).show();
                    }
                    //下载文件保存到资料库
                    if (msg.arg2 == 0) {
                        Toast.makeText(activity, "已保存到资料库！", Toast.LENGTH_LONG).show();
                    }
                }
                break;
            }
            default:
                break;
        }
    }
}
