/*
 * Handles the back key for the popup BenefitDialog shows: a back press closes that popup and
 * brings the tool float back.
 */
package com.c3733.sdk.core.floatview.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.c3733.sdk.core.floatview.FloatViewManager;

final class BackKeyListener implements DialogInterface.OnKeyListener {
    BackKeyListener(BenefitDialog dialog) {
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only key-down acts, so one press fires once; returning false leaves other keys to
        // default handling.
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            dialog.dismiss();
            FloatViewManager.showToolFloat();
            return true;
        }
        return false;
    }
}
