package com.c3733.sdk.core.pay.channel;

import com.c3733.sdk.core.CoreApi;
import com.c3733.sdk.core.pay.PaymentActivity;
import com.c3733.sdk.params.PayParams;

import walletstub.WalletStub;

// A wallet that pays the order: unpaid is reported at once, paid closes with a query for the server's result
public abstract class PayChannel {
    protected final PaymentActivity activity;
    protected final PayParams payParams;

    public PayChannel(PaymentActivity activity, PayParams payParams) {
        this.activity = activity;
        this.payParams = payParams;
    }

    public abstract void pay();

    protected void payBy(String wallet, String order) {
        this.activity.runOnUiThread(() -> {
            if (WalletStub.pay(wallet, order)) {
                this.activity.close();
            } else {
                CoreApi.payError("\u652f\u4ed8\u5931\u8d25");
                this.activity.close(false);
            }
        });
    }
}
