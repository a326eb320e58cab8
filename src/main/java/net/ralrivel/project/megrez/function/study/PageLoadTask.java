/*
 * Runs requestHomework on the timer's background thread after preparing a Looper there, so any
 * Handler created inside it has a message queue. It then runs that queue with Looper.loop(), which
 * does not return until the looper quits.
 */
package net.ralrivel.project.megrez.function.study;

import android.os.Looper;

import java.util.TimerTask;

/**
 * 页面加载任务
 */
class PageLoadTask extends TimerTask {
    final ActivityStudyDetail3 detailActivity;

    PageLoadTask(ActivityStudyDetail3 activity) {
        this.detailActivity = activity;
    }

    @Override
    public void run() {
        Looper.prepare();
        detailActivity.requestHomework();
        Looper.loop();
    }
}
