/*
 * Timer task that on each run posts an empty message with what 1 to the activity's videoHandler.
 */
package net.ralrivel.project.megrez.function.study;

import java.util.TimerTask;

/**
 * 定时通知视频Handler刷新
 */
class ProgressTickTask extends TimerTask
{
    final ActivityStudyDetail2 activity;

    ProgressTickTask(ActivityStudyDetail2 detail)
    {
        activity = detail;
    }

    @Override
    public void run()
    {
        activity.videoHandler.sendEmptyMessage(1);
    }
}
