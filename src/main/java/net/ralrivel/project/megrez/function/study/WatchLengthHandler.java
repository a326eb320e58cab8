/*
 * Counts watch time: every message it receives, whatever its content, adds one to the activity's
 * watchLength, so the total equals the number of messages delivered.
 */
package net.ralrivel.project.megrez.function.study;

import android.os.Handler;
import android.os.Message;

/**
 * 观看时长计时器
 */
class WatchLengthHandler extends Handler
{
    final ActivityStudyDetail2 activity;

    WatchLengthHandler(ActivityStudyDetail2 detail)
    {
        activity = detail;
    }

    @Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        activity.watchLength++;
    }
}
