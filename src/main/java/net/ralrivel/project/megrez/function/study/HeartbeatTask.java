/*
 * On each timer tick, sends an empty message with what set to 1 to the activity's playerHandler,
 * which handles it on that handler's own thread.
 */
package net.ralrivel.project.megrez.function.study;

import java.util.TimerTask;

/**
 * 播放进度定时器
 */
class HeartbeatTask extends TimerTask {
    final ActivityStudyDetail3 detailActivity;
    HeartbeatTask(ActivityStudyDetail3 activity) {
        detailActivity = activity;
    }

    @Override
    public void run() {
        detailActivity.playerHandler.sendEmptyMessage(1);
    }
}
