/*
 * A BasePage for identity verification with two single-line fields: the real name, limited to 16
 * characters, and the ID number, limited to 18. submit shows an error for the first empty field.
 * When both are filled, it shows the loading dialog and sends them through OrderApi.verifyIdentity
 * with a SaveCallback.
 */
package com.c3733.sdk.core.floatview.dialog;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.c3733.sdk.core.CommonUtils;
import com.c3733.sdk.core.net.OrderApi;
import com.c3733.sdk.core.util.LoadingDialog;
import com.c3733.sdk.core.widget.window.BasePage;

public final class IdentityVerifyPage extends BasePage {
    private EditText name;
    private EditText number;

    public IdentityVerifyPage(Context context) {
        super(context);
    }

    @Override
    public String getTitle() {
        return "实名认证";
    }

    @Override
    public View createView(Context context) {
        LinearLayout l = new LinearLayout(context);
        l.setOrientation(LinearLayout.VERTICAL);
        // Each field spans the full width and is 90 design px high.
        l.addView(name = CommonUtils.createEditText(context, "请输入真实姓名", InputType.TYPE_CLASS_TEXT, 16), ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.scale(90));
        l.addView(number = CommonUtils.createEditText(context, "请输入身份证号码", InputType.TYPE_CLASS_TEXT, 18), ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.scale(90));
        return l;
    }

    @Override
    public boolean submit() {
        String n = getInputText(name);
        String id = getInputText(number);
        if (CommonUtils.isEmpty(n)) {
            showError("请输入真实姓名");
        } else if (CommonUtils.isEmpty(id)) {
            showError("请输入身份证号码");
        } else {
            LoadingDialog.show();
            OrderApi.verifyIdentity(n, id, new SaveCallback());
        }
        // Returns false both after showing an error and after sending the request.
        return false;
    }
}
