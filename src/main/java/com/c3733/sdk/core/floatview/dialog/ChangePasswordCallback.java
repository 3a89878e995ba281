/*
 * Gets the result of the password change sent by ChangePasswordView. The loading dialog is hidden
 * first either way. Errors and failed responses show their message on the page; success closes the
 * page, shows a toast, and asks the user center to close.
 */
package com.c3733.sdk.core.floatview.dialog;

import com.c3733.sdk.core.net.ApiCallback;
import com.c3733.sdk.core.net.ApiResponse;
import com.c3733.sdk.core.util.LoadingDialog;
import com.c3733.sdk.core.util.Toast;

final class ChangePasswordCallback extends ApiCallback {
    private ChangePasswordView view;

    ChangePasswordCallback(ChangePasswordView view) {
        this.view = view;
    }

    @Override
    public final void onError(int errorCode, String errorMsg) {
        LoadingDialog.dismiss();
        view.showError(errorMsg);
    }

    @Override
    public final void onResponse(ApiResponse response) {
        LoadingDialog.dismiss();
        if(response.isSuccess()) {
            view.close();
            Toast.show("修改成功，请重新登录");
            view.listener.requestClose();
        } else {
            view.showError(response.getMessage());
        }
    }
}
