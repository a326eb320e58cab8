package net.ralrivel.project.megrez.function.study.homework;

import android.os.Message;

/**
 * Lists the datum base's other files off the main thread and hands them to the screen's
 * loadHandler (arg1 629145).
 */
class FileScanTask implements Runnable {
    final HomeworkDataBaseChooseAttachmentActivity activity;

    FileScanTask(HomeworkDataBaseChooseAttachmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Message msg = activity.loadHandler.obtainMessage();
        msg.arg1 = 629145;
        msg.obj = activity.listFilePaths();
        activity.loadHandler.sendMessage(msg);
    }
}
