package com.easemob.util;

import android.util.Log;

/**
 * Stand-in for the chat SDK's logger (the SDK is not served): writes to the Android log.
 */
public class EMLog {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
