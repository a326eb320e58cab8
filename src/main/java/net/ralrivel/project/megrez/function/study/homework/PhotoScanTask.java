package net.ralrivel.project.megrez.function.study.homework;

import android.os.Message;

/**
 * Lists the datum base's photos off the main thread and hands them to the screen's loadHandler
 * (arg1 629144).
 */
class PhotoScanTask implements Runnable {
    final HomeworkDataBaseChooseAttachmentActivity activity;

    PhotoScanTask(HomeworkDataBaseChooseAttachmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Message msg = activity.loadHandler.obtainMessage();
        msg.arg1 = 629144;
        msg.obj = activity.listPhotoPaths();
        activity.loadHandler.sendMessage(msg);
    }
}
