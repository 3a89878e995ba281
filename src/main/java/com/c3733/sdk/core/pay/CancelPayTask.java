/*
 * Reports a cancelled payment through CoreApi, then finishes PaymentActivity with close(false), so
 * no order query is made.
 */
package com.c3733.sdk.core.pay;

import com.c3733.sdk.core.CoreApi;

final class CancelPayTask implements Runnable {
    private ClientJSInterface jsInterface;

    CancelPayTask(ClientJSInterface jsInterface) {
        this.jsInterface = jsInterface;
    }

    @Override
    public final void run() {
        CoreApi.payCancel();
        this.jsInterface.activity.close(false);
    }
}
