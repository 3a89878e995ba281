/*
 * A page with three password fields for the old password, the new one and the new one again. Each
 * field has an eye toggle that shows or masks its text. createView lays out the three rows with
 * dividers. submit checks the input and sends the change request, and ChangePasswordCallback
 * handles the reply. Each toggle has its own visibility flag, and onClick flips only that one.
 */
package com.c3733.sdk.core.floatview.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.c3733.sdk.core.CommonUtils;
import com.c3733.sdk.core.floatview.view.UserCenterView;
import com.c3733.sdk.core.net.OrderApi;
import com.c3733.sdk.core.util.LoadingDialog;
import com.c3733.sdk.core.util.ResourceLoader;
import com.c3733.sdk.core.widget.window.BasePage;

@SuppressLint("ResourceAsColor")
public final class ChangePasswordView extends BasePage implements View.OnClickListener {
    private RelativeLayout root;
    private EditText oldPassword;
    private EditText newPassword;
    private EditText confirmPassword;
    private ImageView oldEyeToggle;
    private ImageView newEyeToggle;
    private ImageView confirmEyeToggle;
    private boolean oldVisible;
    private boolean newVisible;
    private boolean confirmVisible;
    /**
     * Read by ChangePasswordCallback, which calls requestClose on it after a successful change.
     */
    UserCenterView listener;

    public ChangePasswordView(Context context, UserCenterView listener) {
        super(context);
        this.listener = listener;
        // Uses the toggles built in createView, so they must already exist when super returns.
        oldEyeToggle.setOnClickListener(this);
        newEyeToggle.setOnClickListener(this);
        confirmEyeToggle.setOnClickListener(this);
    }

    @Override
    public final View createView(Context context) {
        root = new RelativeLayout(context);
        root.setBackgroundDrawable(CommonUtils.createStrokeDrawable(0xffffffff, CommonUtils.scale(10), CommonUtils.scale(1), 0xffd6d6d6));
        oldPassword = CommonUtils.createEditText(context, "\u8bf7\u8f93\u5165\u539f\u5bc6\u7801", 0, 0);
        // Each input row is 90 scaled units tall, and the eye toggle is a 90
        // by 90 square on the same row.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, CommonUtils.scale(90));
        root.addView(oldPassword, layoutParams);

        oldEyeToggle = CommonUtils.createImageView(context, "eye_gray");
        oldEyeToggle.setPadding(CommonUtils.scale(25), CommonUtils.scale(25), CommonUtils.scale(25), CommonUtils.scale(25));
        layoutParams = new RelativeLayout.LayoutParams(CommonUtils.scale(90), CommonUtils.scale(90));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // Lines the eye toggle up with the top of its input so both share the 90-unit row.
        layoutParams.addRule(RelativeLayout.ALIGN_TOP, oldPassword.getId());
        root.addView(oldEyeToggle, layoutParams);

        View divider = new View(context);
        divider.setBackgroundColor(0xffd6d6d6);
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, CommonUtils.scale(1));
        // A top margin of 89 puts the one-unit divider on the last unit of the first 90-unit row;
        // the second divider uses 179, which is 90 plus 89.
        layoutParams.topMargin = CommonUtils.scale(89);
        root.addView(divider, layoutParams);

        newPassword = CommonUtils.createEditText(context, "\u8bf7\u8f93\u5165\u65b0\u5bc6\u7801", 0, 0);
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, CommonUtils.scale(90));
        // Each input is stacked BELOW the one before it, so the rows run from top to bottom
        // without fixed offsets.
        layoutParams.addRule(RelativeLayout.BELOW, oldPassword.getId());
        root.addView(newPassword, layoutParams);

        newEyeToggle = CommonUtils.createImageView(context, "eye_gray");
        newEyeToggle.setPadding(CommonUtils.scale(25), CommonUtils.scale(25), CommonUtils.scale(25), CommonUtils.scale(25));
        layoutParams = new RelativeLayout.LayoutParams(CommonUtils.scale(90), CommonUtils.scale(90));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.ALIGN_TOP, newPassword.getId());
        root.addView(newEyeToggle, layoutParams);

        divider = new View(context);
        divider.setBackgroundColor(0xffd6d6d6);
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, CommonUtils.scale(1));
        layoutParams.topMargin = CommonUtils.scale(179);
        root.addView(divider, layoutParams);

        confirmPassword = CommonUtils.createEditText(context, "\u518d\u6b21\u8f93\u5165\u65b0\u5bc6\u7801", 0, 0);
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, CommonUtils.scale(90));
        layoutParams.addRule(RelativeLayout.BELOW, newPassword.getId());
        root.addView(confirmPassword, layoutParams);

        confirmEyeToggle = CommonUtils.createImageView(context, "eye_gray");
        confirmEyeToggle.setPadding(CommonUtils.scale(25), CommonUtils.scale(25), CommonUtils.scale(25), CommonUtils.scale(25));
        layoutParams = new RelativeLayout.LayoutParams(CommonUtils.scale(90), CommonUtils.scale(90));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.ALIGN_TOP, confirmPassword.getId());
        root.addView(confirmEyeToggle, layoutParams);

        return root;
    }

    @Override
    public final String getTitle() {
        return "\u4fee\u6539\u5bc6\u7801";
    }

    /**
     * Checks run in order: old, new and confirm must not be empty, then the new and confirm values
     * must match. The first failure shows its error and stops. Only when all pass is the loading
     * dialog shown and the request sent. It returns false on every path; closing after success is
     * left to the callback.
     */
    @Override
    public final boolean submit() {
        String old = getInputText(oldPassword);
        String fresh = getInputText(newPassword);
        String confirm = getInputText(confirmPassword);
        if(CommonUtils.isEmpty(old)) {
            showError("请输入原密码");
        } else if(CommonUtils.isEmpty(fresh)) {
            showError("请输入新密码");
        } else if(CommonUtils.isEmpty(confirm)) {
            showError("请确认新密码");
        } else if(!fresh.equals(confirm)) {
            showError("两次输入的密码不一致");
        } else {
            LoadingDialog.show();
            OrderApi.changePassword(old, fresh, new ChangePasswordCallback(this));
        }
        return false;
    }

    @Override
    public final void onClick(View v) {
        // Visible means no transformation, so the plain text shows; hidden puts the password mask
        // back.
        if(v == oldEyeToggle) {
            oldVisible = !oldVisible;
            oldEyeToggle.setImageBitmap(oldVisible ? ResourceLoader.getBitmap("eye_org") : ResourceLoader.getBitmap("eye_gray"));
            oldPassword.setTransformationMethod(!oldVisible ? PasswordTransformationMethod.getInstance() : null);
            // Moves the cursor back to the end of the text after the transformation changes.
            oldPassword.setSelection(oldPassword.getText().length());
        } else if(v == newEyeToggle) {
            newVisible = !newVisible;
            newEyeToggle.setImageBitmap(newVisible ? ResourceLoader.getBitmap("eye_org") : ResourceLoader.getBitmap("eye_gray"));
            newPassword.setTransformationMethod(!newVisible ? PasswordTransformationMethod.getInstance() : null);
            newPassword.setSelection(newPassword.getText().length());
        } else if(v == confirmEyeToggle) {
            confirmVisible = !confirmVisible;
            confirmEyeToggle.setImageBitmap(confirmVisible ? ResourceLoader.getBitmap("eye_org") : ResourceLoader.getBitmap("eye_gray"));
            confirmPassword.setTransformationMethod(!confirmVisible ? PasswordTransformationMethod.getInstance() : null);
            confirmPassword.setSelection(confirmPassword.getText().length());
        }
    }
}
