/*
 * Base activity for SDK screens; it returns itself from getActivity and can lock itself to
 * portrait.
 */
package com.c3733.sdk.core;

import android.app.Activity;
import android.content.pm.ActivityInfo;

public class BaseActivity extends Activity {
    public Activity getActivity() {
        return this;
    }

    protected void setPortrait() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
