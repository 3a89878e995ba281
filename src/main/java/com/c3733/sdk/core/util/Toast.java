/*
 * Shows short or long toasts on the SDK's current context, read at each call; when that context is
 * null, the message is silently dropped.
 */
package com.c3733.sdk.core.util;

import android.content.Context;
import com.c3733.sdk.GameSDK;

public class Toast {
    public static void show(String msg) {
        make(msg, android.widget.Toast.LENGTH_SHORT);
    }

    public static void showLong(String msg) {
        make(msg, android.widget.Toast.LENGTH_LONG);
    }

    private static void make(String msg, int duration) {
        Context context = GameSDK.defaultSDK().getContext();
        if (context != null) android.widget.Toast.makeText(context, msg, duration).show();
    }
}
