/*
 * On each timer tick, calls requestStudyStatus on the activity from the timer's background thread.
 */
package net.ralrivel.project.megrez.function.study;

import java.util.TimerTask;

/**
 * 刷新学习状态定时器
 */
class ScheduledRefreshTask extends TimerTask {
    final ActivityStudyDetail3 detailActivity;

    ScheduledRefreshTask(ActivityStudyDetail3 activity) {
        this.detailActivity = activity;
    }

    @Override
    public void run() {
        detailActivity.requestStudyStatus();
    }
}
