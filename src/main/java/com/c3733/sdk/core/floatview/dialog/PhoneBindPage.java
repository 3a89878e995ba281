/*
 * Binds a phone number using a single input field. createView builds the input and stores it in
 * phone, and submit reads that same field, so createView must run before submit. An empty number
 * shows an error. Otherwise a loading dialog opens and the number goes to OrderApi.bindPhone with
 * a SaveCallback.
 */
package com.c3733.sdk.core.floatview.dialog;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.c3733.sdk.core.CommonUtils;
import com.c3733.sdk.core.net.OrderApi;
import com.c3733.sdk.core.util.LoadingDialog;
import com.c3733.sdk.core.widget.window.BasePage;

public final class PhoneBindPage extends BasePage {
    private EditText phone;

    public PhoneBindPage(Context context) {
        super(context);
    }

    @Override
    public String getTitle() {
        return "绑定手机";
    }

    @Override
    public View createView(Context context) {
        return phone = CommonUtils.createEditText(context, "请输入手机号码", InputType.TYPE_CLASS_PHONE, 11);
    }

    @Override
    public boolean submit() {
        String s = getInputText(phone);
        if (CommonUtils.isEmpty(s)) {
            showError("请输入手机号码");
        } else {
            LoadingDialog.show();
            OrderApi.bindPhone(s, new SaveCallback());
        }
        return false;
    }
}
