package net.ralrivel.project.megrez.function.study;

import java.util.TimerTask;

class LooperTimerTask extends TimerTask
{
    final ActivityStudyDetail2 activity;

    LooperTimerTask(ActivityStudyDetail2 detail)
    {
        activity = detail;
    }

    @Override
    public void run()
    {
        // Reported from the main thread, where the reply's handler is created; the timer thread
        // stays free for the next run.
        activity.runOnUiThread(activity::reportWatchProgress);
    }
}
