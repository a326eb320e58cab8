package net.ralrivel.project.megrez.function.educational;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Refreshes the course cache screen whenever the download queue reports a change.
 */
class DownloadMessageReceiver extends BroadcastReceiver {
    final CourseCacheActivity activity;

    DownloadMessageReceiver(CourseCacheActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.loadCourseCache();
    }
}
