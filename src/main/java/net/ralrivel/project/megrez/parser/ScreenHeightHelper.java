package net.ralrivel.project.megrez.parser;

import android.app.Activity;
import android.graphics.Rect;

/**
 * The height an activity's window can show content in (the screen without the status bar).
 */
public class ScreenHeightHelper {
    private final Activity activity;

    public ScreenHeightHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Pixels; the full screen height while the window is not laid out yet.
     */
    public int getHeight() {
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int height = frame.height();
        return height > 0 ? height : activity.getResources().getDisplayMetrics().heightPixels;
    }
}
