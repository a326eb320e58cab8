/*
 * Handles the reply to the dialog's filter-option request. An error reply shows its message as a
 * toast. A success reply gives each non-empty group (batch, level and specialty) a
 * FilterTagAdapter and a click listener that share the same entity list, so toggled flags are what
 * the dialog later reads.
 */
package net.ralrivel.project.megrez.function.notice.release;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.List;

import net.ralrivel.project.megrez.entity.NoticeReceiverFilterDataEntity;
import net.ralrivel.project.megrez.entity.NoticeReceiverFilterEntity;
import net.ralrivel.project.megrez.widget.loading.LoadingDialog;

/**
 * 处理接收人筛选数据请求的结果，填充各个标签列表
 */
class ReceiverFilterHandler extends Handler {

    /**
     * Dialog whose flow layouts and adapter fields this handler fills.
     */
    final ReceiverFilterDialog dialog;

    ReceiverFilterHandler(ReceiverFilterDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // Dismissed first so the loading indicator shown by loadFilterData closes on success, on
        // error or on an unknown code.
        LoadingDialog.dismiss();
        switch(message.arg1) {
            case 589922:
                // A non-zero arg2 marks failure, and obj then holds the message text instead of
                // the data entity.
                if (message.arg2 != 0) {
                    String errorMessage = (String)message.obj;
                    Toast.makeText(this.dialog.context, errorMessage, Toast.LENGTH_SHORT).show();
                } else {
                    NoticeReceiverFilterDataEntity  noticeReceiverFilterDataEntity = (NoticeReceiverFilterDataEntity)message.obj;
                    if (noticeReceiverFilterDataEntity != null) {
                        List<NoticeReceiverFilterEntity> batchList =noticeReceiverFilterDataEntity.getBatchList();
                        // A null or empty group leaves its adapter null and its layout without
                        // adapter or listener, which onClick treats as no selection.
                        if (batchList != null && !batchList.isEmpty()) {
                            dialog.batchAdapter=new FilterTagAdapter(this, batchList);
                            dialog.batchFlowLayout.setAdapter(dialog.batchAdapter);
                            // The listener receives the same batchList as the adapter, so toggling
                            // by position changes the entity the adapter shows.
                            dialog.batchFlowLayout.setOnTagClickListener(new BatchTagClickListener(this,batchList));
                        }

                        List<NoticeReceiverFilterEntity> levelList =noticeReceiverFilterDataEntity.getLevelList();
                        if (levelList != null && !levelList.isEmpty()) {
                            dialog.levelAdapter=new FilterTagAdapter(this, levelList);
                            dialog.levelFlowLayout.setAdapter(dialog.levelAdapter);
                            dialog.levelFlowLayout.setOnTagClickListener(new LevelTagClickListener(this,levelList));
                        }

                        List<NoticeReceiverFilterEntity> specialtyList =noticeReceiverFilterDataEntity.getSpecialtyList();
                        if (specialtyList != null && !specialtyList.isEmpty()) {
                            dialog.specialtyAdapter=new FilterTagAdapter(this, specialtyList);
                            dialog.specialtyFlowLayout.setAdapter(dialog.specialtyAdapter);
                            dialog.specialtyFlowLayout.setOnTagClickListener(new SpecialtyTagClickListener(this,specialtyList));
                        }
                    }
                }
                break;
        }
    }
}
