/*
 * Each time the timer fires, posts an empty message with what 1 to the activity's playerHandler,
 * so the tick is handled on that handler's thread rather than the timer thread.
 */
package net.ralrivel.project.megrez.function.study;

import java.util.TimerTask;

class TickTimerTask extends TimerTask {
    final ActivityStudyDetail activity;

    TickTimerTask(ActivityStudyDetail activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        activity.playerHandler.sendEmptyMessage(1);
    }
}
