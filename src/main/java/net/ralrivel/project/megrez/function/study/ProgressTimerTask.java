/*
 * On each timer tick, calls saveLocalHistory on ActivityStudyDetail from the timer's background
 * thread.
 */
package net.ralrivel.project.megrez.function.study;

import java.util.TimerTask;

/**
 * 定时点定时器线程
 */
class ProgressTimerTask extends TimerTask {

    final ActivityStudyDetail detailActivity;
    ProgressTimerTask(ActivityStudyDetail activity) {
        detailActivity = activity;
    }

    @Override
    public void run() {
        // 保存本地历史记录
        detailActivity.saveLocalHistory();
    }
}
