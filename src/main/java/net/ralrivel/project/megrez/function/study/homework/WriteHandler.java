/*
 * Routes the homework screen's replies by msg.arg1, treating a non-zero arg2 as failure. Upload
 * replies (589860) and the no-upload signal (589970) call submitHomework once the uploaded and
 * local counts match. The submit reply (589969) closes the loading dialog and shows the error text
 * from msg.obj. On success it sets result code 1002 and finishes the activity.
 */
package net.ralrivel.project.megrez.function.study.homework;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import net.ralrivel.project.megrez.entity.HomeworkAttachDataEntity;
import net.ralrivel.project.megrez.global.MegrezApplication;
import net.ralrivel.project.megrez.widget.dialog.LoadingDialog;

final class WriteHandler extends Handler {
    final HomeworkWriteActivity activity;

    WriteHandler(HomeworkWriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.arg1) {

            // Each successful upload reply bumps the uploaded count. Submission runs only when a
            // successful reply brings that count up to the number of local files queued.
            case 589860:
                if (msg.arg2 != 0) {
                    LoadingDialog.dismiss();
                    Toast.makeText(activity, "提交失败！", Toast.LENGTH_SHORT).show();
                } else {
                    HomeworkAttachDataEntity ret = (HomeworkAttachDataEntity) msg.obj;
                    if (ret == null) {
                        LoadingDialog.dismiss();
                        Toast.makeText(activity, "提交失败！", Toast.LENGTH_SHORT).show();
                    } else {
                        // For example, with three local files the third successful reply makes 3
                        // == 3 and triggers one submit. After a failed reply the count cannot
                        // reach the total, so submission does not happen.
                        activity.uploadAttach.setUploadAttachTotalCount(activity.uploadAttach.getUploadAttachTotalCount() + 1);
                        if (activity.uploadAttach != null
                                && activity.uploadAttach.getLocalAttachTotalCount() == activity.uploadAttach.getUploadAttachTotalCount()) {
                            activity.submitHomework();
                        }
                    }
                }
                break;
            case 589970:
                if (msg.arg2 != 0) {
                    LoadingDialog.dismiss();
                    String errorMsg = (String) msg.obj;
                    Toast.makeText(MegrezApplication.getInstance(), errorMsg, Toast.LENGTH_SHORT).show();
                } else {
                    // When UploadTask found nothing to send, both counts are 0, so the check
                    // passes and submission goes ahead.
                    if (activity.uploadAttach != null
                            && activity.uploadAttach.getLocalAttachTotalCount() == activity.uploadAttach.getUploadAttachTotalCount()) {
                        activity.submitHomework();
                    }
                }
                break;
            case 589969:
                // The dialog is closed before either outcome is reported.
                LoadingDialog.dismiss();
                if (msg.arg2 != 0) {
                    String errorMsg = (String) msg.obj;
                    Toast.makeText(MegrezApplication.getInstance(), errorMsg, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, "提交成功", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent();
                    activity.setResult(1002, intent);
                    activity.finish();
                }
                break;

        }
    }
}
