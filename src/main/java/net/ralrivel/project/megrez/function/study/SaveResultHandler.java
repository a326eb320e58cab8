/*
 * Handles download-result messages for AttachmentActivity on the handler's thread. On every
 * message it hides the loading dialog and re-enables the download area. For a download result, a
 * failure shows an error toast. Any other outcome saves a new library record and, when the
 * reported path matches the activity's localPath, switches the download area to the open area and
 * shows a toast that depends on the outcome.
 */
package net.ralrivel.project.megrez.function.study;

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

/**
 * 保存文件结果处理器
 */
class SaveResultHandler extends Handler{
    final
    AttachmentActivity activity;

    SaveResultHandler(AttachmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Runs before the message is checked, so any message, even an unhandled one, unlocks the
        // UI.
        LoadingDialog.dismiss();
        activity.downloadLayout.setClickable(true);
        // Only arg1 FileDownloader.DOWNLOAD_RESULT is acted on. arg2 carries the outcome: -1
        // failure, 1 already present, 0 newly saved.
        switch (msg.arg1) {
            case FileDownloader.DOWNLOAD_RESULT:
                // 如果返回是-1，表示存储出错
                if(msg.arg2 == -1){
                    // On failure, no record is saved and the layouts stay as they are.
                    Toast.makeText(activity, "保存到资料库失败，存储空间不足或网络状态不佳，请稍后重试！", Toast.LENGTH_LONG).show();
                }else{
                    // 否则记录到资料库
                    String newpath = (String) msg.obj;
                    // Every arg2 other than -1 (both 1 and 0) saves a new record here.
                    DatumeBaseDao newDao = new DatumeBaseDao(activity);//构造工具类对象
                    DatumeBaseEntity newDatumeBaseEntity = new DatumeBaseEntity();
                    // The record id and the resource id are generated separately, so they differ.
                    newDatumeBaseEntity.setId(StringUtils2.generateId());
                    newDatumeBaseEntity.setResId(StringUtils2.generateId());//资源id
                    // Needs a logged-in current user; the record is owned by that user's id.
                    newDatumeBaseEntity.setUserId(activity.userManager.getCurrentUser().getUserId());//用户id
                    newDatumeBaseEntity.setName(activity.fileName);//将原文件名称作为资料库中的名称
                    // The stored path is activity.localPath, not the path carried in the message.
                    newDatumeBaseEntity.setPath(activity.localPath);
                    newDatumeBaseEntity.setCreateTime(new Date());
                    newDao.save(newDatumeBaseEntity);
                    // The layouts switch only when the reported path equals localPath. If it does
                    // not, the record is still saved but the screen stays unchanged.
                    if (activity.localPath.equals(newpath)) {
                        activity.downloadLayout.setVisibility(View.GONE);
                        activity.openLayout.setVisibility(View.VISIBLE);
                        // Outcome 1 means the file was already present, and the user is told to
                        // look in the library.
                        if (msg.arg2 == 1) {
                            Toast
                                    .makeText(
                                            activity,
                                            "资料库中已经存在，请稍后到资料库中查看！",
                                            Toast.LENGTH_LONG)
                                    .show();
                        }
                        // Outcome 0 means the file was newly saved.
                        if (msg.arg2 == 0) {
                            Toast
                                    .makeText(activity, "已保存到资料库！",
                                            Toast.LENGTH_LONG).show();
                        }
                    }
                }
                break;
            // Messages of any other kind only trigger the UI unlock above.
            default:
                break;
        }
    }
}
