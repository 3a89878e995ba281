/*
 * Handles the reply to PaymentActivity.createOrder. It dismisses the loading dialog, and on a
 * successful reply it stores the returned pay, order and token values in the shared payParams and
 * loads the pay page into payCenterView. Any failure reports a pay error and finishes the activity
 * without an order query.
 */
package com.c3733.sdk.core.pay;

import com.c3733.sdk.core.CommonUtils;
import com.c3733.sdk.core.CoreApi;
import com.c3733.sdk.core.net.ApiResponse;
import com.c3733.sdk.core.net.RequestCallback;
import com.c3733.sdk.core.util.LoadingDialog;
import com.c3733.sdk.core.util.Logger;
import com.c3733.sdk.core.util.Toast;

final class CreateOrderCallback extends RequestCallback {
    private PaymentActivity activity;

    CreateOrderCallback(PaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(int code, String message) {
        // A transport failure shows the message, reports it as a pay error and finishes at once.
        Logger.debug("create order failure:" + code + "-" + message);

        LoadingDialog.dismiss();
        Toast.showLong(message);
        CoreApi.payError(message);
        this.activity.close(false);
    }

    @Override
    public final void onSuccess(ApiResponse data) {
        LoadingDialog.dismiss();
        if (data.isSuccess()) {
            try {
                // These writes must come before the page loads, since later bridge tasks and
                // queries read them from payParams.
                this.activity.payParams.pay_id = data.getString("a");
                this.activity.payParams.order_id = data.getString("b");
                this.activity.payParams.pay_token = data.getString("c");
                String url = data.getString("url");
                String resultUrl = data.getString("resultUrl");
                // The result URL is set before any page loads, so it is in place for the loaded
                // page.
                this.activity.payCenterView.setResultUrl(resultUrl);
                // An empty or missing url falls back to the view's default page.
                if (CommonUtils.isEmpty(url))
                    this.activity.payCenterView.loadDefault();
                else
                    this.activity.payCenterView.loadUrl(url);
            } catch (Exception e) {
                // A missing or malformed field lands here, reports a pay error and closes without
                // querying.
                Logger.error(e);
                CoreApi.payError("\u6570\u636e\u5f02\u5e38");
                this.activity.close(false);
            }
        } else {
            // A reply that is not a success is shown to the user and reported with the server's
            // message.
            Toast.showLong(data.getMessage());
            CoreApi.payError(data.getMessage());
            this.activity.close(false);
        }
    }
}
