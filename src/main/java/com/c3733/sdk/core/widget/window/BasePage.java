package com.c3733.sdk.core.widget.window;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.c3733.sdk.core.CommonUtils;
import com.c3733.sdk.core.bean.UserInfo2;
import com.c3733.sdk.core.net.ApiCallback;
import com.c3733.sdk.core.net.ApiResponse;
import com.c3733.sdk.core.ui.page.Refreshable;
import com.c3733.sdk.core.ui.page.SubPage;
import com.c3733.sdk.core.util.LoadingDialog;

/**
 * A form page shown in a ContentDialog above the panel: title, content, error line and a submit
 * button. The view is built in the constructor. Back (the dialog's or onBackPressed) closes it.
 */
public abstract class BasePage implements SubPage {
    private ContentDialog dialog;
    private LinearLayout root;
    private TextView error;
    private Refreshable refresh;

    public BasePage(Context context) {
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xffffffff);
        int p = CommonUtils.scale(28);
        root.setPadding(p, 0, p, p);
        root.addView(CommonUtils.createTextView(context, getTitle(), 0xff000000, CommonUtils.scale(36)), ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.scale(100));
        root.addView(createView(context), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        error = CommonUtils.createTextView(context, "", 0xffff6905, CommonUtils.scale(26));
        error.setVisibility(View.GONE);
        root.addView(error, ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.scale(60));
        TextView btn = CommonUtils.createTextView(context, "提交", 0xffff6905, CommonUtils.scale(32));
        btn.setBackgroundDrawable(CommonUtils.createPrimaryButtonBackground());
        // Not `this`: subclasses (ChangePasswordView) have their own onClick.
        btn.setOnClickListener(v -> {
            if (submit()) {
                close();
            }
        });
        root.addView(btn, ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.scale(90));
        dialog = new ContentDialog(context);
        // The dialog's back key cancels it: close the same way.
        dialog.setOnCancelListener(d -> close());
    }

    public abstract String getTitle();

    public abstract View createView(Context context);

    /** Returns true to close the page at once. */
    public abstract boolean submit();

    @Override
    public void show() {
        dialog.show(root);
    }

    @Override
    public void setRefreshCallback(Refreshable callback) {
        refresh = callback;
    }

    @Override
    public void onBackPressed() {
        close();
    }

    public void showError(String msg) {
        error.setText(msg);
        error.setVisibility(View.VISIBLE);
    }

    public void close() {
        dialog.dismiss();
        refresh();
    }

    /** Runs the refresh callback once: a later close() does not rebuild again. */
    protected final void refresh() {
        if (refresh != null) {
            refresh.onRefresh();
        }
        refresh = null;
    }

    protected final String getInputText(EditText e) {
        return e.getText().toString().trim();
    }

    /** Saves the profile the server answers and closes; a refusal shows the server's message. */
    public final class SaveCallback extends ApiCallback {
        @Override
        public void onResponse(ApiResponse r) {
            LoadingDialog.dismiss();
            if (r.isSuccess()) {
                UserInfo2.update(r.getData());
                close();
            } else {
                showError(r.getMessage());
            }
        }

        @Override
        public void onError(int code, String msg) {
            LoadingDialog.dismiss();
            showError(msg);
        }
    }
}
