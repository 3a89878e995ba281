package com.c3733.sdk.core.floatview;

import android.content.Intent;

import com.c3733.sdk.utils.LightBroadcastManager;

public final class FloatViewManager {
    /** Asks the floating tool bar to show again (BenefitDialog.refresh() asks it to hide). */
    public static void showToolFloat() {
        Intent intent = new Intent("action.3733sdk.tool.state");
        intent.putExtra("show_tool_float", true);
        LightBroadcastManager.getInstance().sendBroadcast(intent);
    }
}
