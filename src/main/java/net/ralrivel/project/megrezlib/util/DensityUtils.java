/*
 * Converts dp to pixels with the display density, gives the class name of the activity on top of
 * the app's task, and passes list-height sizing on to ListViewUtil.
 */
package net.ralrivel.project.megrezlib.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.widget.ListView;

import java.util.List;

/** Screen units and the activity on top. */
public class DensityUtils {

    private DensityUtils() {
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 3dp at density 1.5 gives
        // 4.5, plus 0.5 is 5.0, so the result is 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    /** The class name of the activity on top of this app's task; null without an activity. */
    public static String getTopActivityName(Activity activity) {
        if (activity == null) {
            return null;
        }
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the top task is asked for.
        List<ActivityManager.RunningTaskInfo> tasks = am == null ? null : am.getRunningTasks(1);
        // When the system reports no task or no top activity, the name of the activity that was
        // passed in is returned instead.
        if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null) {
            return activity.getClass().getName();
        }
        return tasks.get(0).topActivity.getClassName();
    }

    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListViewUtil.setListViewHeightBasedOnChildren(listView);
    }
}
