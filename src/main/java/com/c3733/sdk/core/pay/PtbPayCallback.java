/*
 * Handles the reply to ClientJSInterface.ptbPay. It dismisses the loading dialog that call showed,
 * then shows a success dialog with the server message or a toast. The activity is left open on
 * every outcome.
 */
package com.c3733.sdk.core.pay;

import com.c3733.sdk.core.net.ApiResponse;
import com.c3733.sdk.core.net.RequestCallback;
import com.c3733.sdk.core.ui.dialog.SuccessDialog;
import com.c3733.sdk.core.util.LoadingDialog;
import com.c3733.sdk.core.util.Toast;

final class PtbPayCallback extends RequestCallback {
    private ClientJSInterface jsInterface;

    PtbPayCallback(ClientJSInterface jsInterface) {
        this.jsInterface = jsInterface;
    }

    @Override
    public final void onFailure(int code, String message) {
        LoadingDialog.dismiss();
        Toast.show("\u8bf7\u6c42\u5931\u8d25");
    }

    @Override
    public final void onSuccess(ApiResponse data) {
        LoadingDialog.dismiss();
        if (data.isSuccess()) {
            // The dialog text is the server's message, not a fixed string.
            SuccessDialog dialog = new SuccessDialog(this.jsInterface.activity);
            dialog.setMessage(data.getMessage());
            dialog.show();
        } else {
            Toast.show(data.getMessage());
        }
    }
}
