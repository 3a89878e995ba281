/*
 * A BasePage with one field for a new nickname, limited to 16 characters. submit shows an error
 * for empty input. Otherwise it shows the loading dialog and sends the name through
 * OrderApi.updateNickname, with a ServerCallback that holds this page. refreshUserInfo lets other
 * code in the package call the page's refresh.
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

public final class NicknameEditPage extends BasePage {
    private EditText name;

    public NicknameEditPage(Context context) {
        super(context);
    }

    // Rebuilds the rows now; the close() that follows then skips its own refresh.
    static void refreshUserInfo(NicknameEditPage page) {
        page.refresh();
    }

    @Override
    public String getTitle() {
        return "修改昵称";
    }

    @Override
    public View createView(Context context) {
        return name = CommonUtils.createEditText(context, "请输入新昵称", InputType.TYPE_CLASS_TEXT, 16);
    }

    @Override
    public boolean submit() {
        String s = getInputText(name);
        if (CommonUtils.isEmpty(s)) {
            showError("请输入昵称");
        } else {
            LoadingDialog.show();
            OrderApi.updateNickname(s, new ServerCallback(this));
        }
        // Returns false both after an error and after sending the request.
        return false;
    }
}
