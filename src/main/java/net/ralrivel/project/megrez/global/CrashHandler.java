/*
 * Crash logger that chains to whatever default handler existed when it was constructed.
 */
package net.ralrivel.project.megrez.global;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes an uncaught exception's stack trace to files/crash/crash-&lt;time&gt;.log, then hands it on
 * to the handler that was installed before (which ends the process as usual).
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "CrashHandler";

    private final Context context;
    private final Thread.UncaughtExceptionHandler previous;

    public CrashHandler(Context context) {
        this.context = context;
        // Captured at construction, before this handler is installed, so it is whatever was the
        // default then. If it is null, the crash is only logged.
        this.previous = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            File dir = new File(context.getFilesDir(), "crash");
            dir.mkdirs();
            // The name has a resolution of one second, so two crashes in the same second write to
            // the same file, and the later one overwrites it.
            String time = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(new Date());
            PrintWriter writer = new PrintWriter(new FileWriter(new File(dir, "crash-" + time + ".log")));
            try {
                writer.println("thread: " + thread.getName());
                ex.printStackTrace(writer);
            } finally {
                writer.close();
            }
        } catch (Exception e) {
            Log.e(TAG, "crash log not written", e);
        }
        // With no previous handler, the method returns after logging.
        if (previous != null) {
            previous.uncaughtException(thread, ex);
        }
    }
}
