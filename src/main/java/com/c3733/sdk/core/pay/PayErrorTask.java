/*
 * Reports the page's error message through CoreApi.payError, then finishes PaymentActivity with
 * close(false), which skips the order query.
 */
package com.c3733.sdk.core.pay;

import com.c3733.sdk.core.CoreApi;

final class PayErrorTask implements Runnable {
    private final String message;
    private ClientJSInterface jsInterface;

    PayErrorTask(ClientJSInterface jsInterface, String message) {
        this.jsInterface = jsInterface;
        this.message = message;
    }

    @Override
    public final void run() {
        CoreApi.payError(this.message);
        this.jsInterface.activity.close(false);
    }
}
