/*
 * Deletes one draft notice from the device when the confirm dialog's OK button is tapped. It looks
 * the notice up by the id of the adapter's item at the stored position. It then removes the
 * notice's voice file, its attachment folder and attachment rows, its receiver rows and finally
 * the notice row. Last, it calls the adapter's deleteListener with the position so the list can
 * update. The dialog is closed whether or not the deletion succeeds.
 */
package net.ralrivel.project.megrez.function.notice.list.adapter;

import android.view.View;
import android.widget.Toast;

import java.io.File;

import net.ralrivel.project.megrez.dao.NoticeAttachDao;
import net.ralrivel.project.megrez.dao.NoticeDao;
import net.ralrivel.project.megrez.dao.NoticeReceiverDao;
import net.ralrivel.project.megrez.dictionary.NoticeContentTypeEnum;
import net.ralrivel.project.megrez.entity.NoticeEntity;
import net.ralrivel.project.megrez.global.ApiPaths;
import net.ralrivel.project.megrezlib.widget.dialog.ConfirmDialog2;

class DeleteNoticeClickListener implements View.OnClickListener {

    final NoticeUnreleasedAdapter adapter;
    final int position;
    final ConfirmDialog2 dialog;

    DeleteNoticeClickListener(NoticeUnreleasedAdapter adapter, int position, ConfirmDialog2 dialog) {
        this.adapter = adapter;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        try{
            //删除本地数据
            String resId = adapter.notices.get(position).getId();
            NoticeDao noticeDao = new NoticeDao(adapter.context);
            NoticeEntity notice = noticeDao.findById(resId);
            // If no local row has this id, all cleanup is skipped, but deleteListener below is
            // still called with the position.
            if(notice != null){
                //清空语音文件
                if (notice.getContentType() == NoticeContentTypeEnum.Voice.getValue()) {
                    File media = new File(ApiPaths.VOICE_DIR + notice.getVoiceUrl());
                    if(media.exists()){
                        media.delete();
                    }
                }
                //清空附件目录
                String attachDir = ApiPaths.NOTICE_FILE_DIR + resId +"/";
                File attachFolder = new File(attachDir);
                // File.delete fails on a directory that still holds files, so the files inside are
                // deleted first. listFiles returns null on an I/O error, which the loop condition
                // checks before indexing.
                if(attachFolder.exists()){
                    File[] files = attachFolder.listFiles();
                    for (int i = 0; files != null && i < files.length; i++) {
                        files[i].delete();
                    }
                    attachFolder.delete();
                }
                new NoticeAttachDao(adapter.context).deleteByNoticeId(resId);
                //清空接收人数据
                NoticeReceiverDao receiverDao = new NoticeReceiverDao(adapter.context);
                receiverDao.deleteByNoticeId(resId);
                //清空通知表
                noticeDao.delete(resId);
            }
            //更新列表
            if(adapter.deleteListener != null){
                adapter.deleteListener.onDelete(position);
            }
        } catch (Exception e){
            e.printStackTrace();
            Toast.makeText(adapter.context, "删除失败, 请稍后重试！", Toast.LENGTH_LONG).show();
        }
        dialog.close();
    }
}
