/*
 * The application entry point. It keeps itself in a static field for getInstance, sets up the
 * image URL helper and services, and installs CrashHandler for uncaught exceptions.
 */
package net.ralrivel.project.megrez.global;

import android.support.multidex.MultiDexApplication;
import android.util.Log;

import net.ralrivel.project.megrez.service.ServiceInitializer;

public class MegrezApplication extends MultiDexApplication {
    private static MegrezApplication instance;

    private static String logTag = "MegrezApplicationContext";

    public static synchronized MegrezApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Log.i(logTag, "应用启动！");

        ImageUrlHelper.getInstance().init(this);

        // Set after the image helper starts but before the services, so getInstance returns null
        // until this point.
        instance = this;

        ServiceInitializer.getInstance().init(this);

        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
    }

}
