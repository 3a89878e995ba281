/*
 * Writes to the Android log under one tag. Debug lines appear only while the static testMode flag
 * is on; info and error always log, and error includes the throwable's stack trace.
 */
package com.c3733.sdk.core.util;

import android.util.Log;

public class Logger {
    private static final String TAG = "3733sdk";
    public static boolean testMode;

    public static void debug(String msg) {
        if (testMode) Log.d(TAG, msg);
    }

    public static void debug(String key, String msg) {
        if (testMode) Log.d(TAG, key + ": " + msg);
    }

    public static void info(String key, String msg) {
        Log.i(TAG, key + ": " + msg);
    }

    public static void error(Throwable e) {
        Log.e(TAG, "error", e);
    }
}
