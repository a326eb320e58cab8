package net.ralrivel.project.megrez.global;

import android.app.Activity;

/**
 * The activity in front, which the notification helper starts screens from. Screens set it when
 * they resume (see SubFragmentActivity).
 */
public class AppContext {
    private static AppContext instance;

    public Activity currentActivity;

    public static synchronized AppContext getInstance() {
        if (instance == null) {
            instance = new AppContext();
        }
        return instance;
    }
}
