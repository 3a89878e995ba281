package com.c3733.sdk.core.util;

import android.app.ProgressDialog;
import android.content.Context;
import com.c3733.sdk.GameSDK;

/** One loading dialog at a time: a new show replaces the one on screen. */
public class LoadingDialog {
    private static ProgressDialog dialog;

    public static void show() {
        show(GameSDK.defaultSDK().getContext());
    }

    public static void show(Context context) {
        show(context, "加载中...");
    }

    public static void show(Context context, String message) {
        dismiss();
        dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.show();
    }

    public static void dismiss() {
        if (dialog != null) dialog.dismiss();
        dialog = null;
    }
}
