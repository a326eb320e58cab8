package net.ralrivel.project.megrez.function.study;

import android.os.Looper;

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
        // prepare gives this timer thread a looper and may be called only once per thread. loop()
        // then blocks the thread until the looper quits.
        Looper.prepare();
        activity.reportWatchProgress();
        Looper.loop();
    }
}
