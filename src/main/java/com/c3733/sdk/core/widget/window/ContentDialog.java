package com.c3733.sdk.core.widget.window;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A full-screen, transparent dialog that shows one view as its content.
 */
public class ContentDialog extends Dialog {
    private View content;

    public ContentDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }

    public void show(View view) {
        if (this.content != view) {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            setContentView(view);
            // After setContentView: the floating dialog theme sets the window to wrap its content there
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            this.content = view;
        }
        show();
    }

    public void setDimAmount(float amount) {
        getWindow().setDimAmount(amount);
    }
}
