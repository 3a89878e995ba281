/*
 * Handles the reply to a request from NicknameEditPage. The loading dialog is hidden first either
 * way. Errors and failed responses show their message on the page. On success the returned data is
 * stored into UserInfo2 before NicknameEditPage.refreshUserInfo runs, and then the page closes.
 */
package com.c3733.sdk.core.floatview.dialog;

import com.c3733.sdk.core.bean.UserInfo2;
import com.c3733.sdk.core.net.ApiCallback;
import com.c3733.sdk.core.net.ApiResponse;
import com.c3733.sdk.core.util.LoadingDialog;

final class ServerCallback extends ApiCallback {
    private NicknameEditPage parent;

    ServerCallback(NicknameEditPage parent) {
        this.parent = parent;
    }

    @Override
    public final void onError(int errorCode, String errorMsg) {
        LoadingDialog.dismiss();
        parent.showError(errorMsg);
    }

    @Override
    public final void onResponse(ApiResponse response) {
        LoadingDialog.dismiss();
        if(response.isSuccess()) {
            UserInfo2.update(response.getData());
            NicknameEditPage.refreshUserInfo(parent);
            parent.close();
        } else {
            parent.showError(response.getMessage());
        }
    }
}
