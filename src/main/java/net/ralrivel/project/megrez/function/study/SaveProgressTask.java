/*
 * Timer task that calls the activity's savePlayHistory on each run, on the timer's own thread.
 */
package net.ralrivel.project.megrez.function.study;

import java.util.TimerTask;

/**
 * 定时保存播放进度
 */
class SaveProgressTask extends TimerTask
{
    final ActivityStudyDetail2 activity;

    SaveProgressTask(ActivityStudyDetail2 detail)
    {
        activity = detail;
    }

    @Override
    public void run()
    {
        activity.savePlayHistory();
    }
}
