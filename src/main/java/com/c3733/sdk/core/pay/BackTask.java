/*
 * Handles the page's back request by popping a view or closing PaymentActivity, then destroys the
 * bridge's WebView.
 */
package com.c3733.sdk.core.pay;

final class BackTask implements Runnable {
    private ClientJSInterface jsInterface;

    BackTask(ClientJSInterface jsInterface) {
        this.jsInterface = jsInterface;
    }

    @Override
    public final void run() {
        this.jsInterface.activity.goBack();
        this.jsInterface.webView.destroy();
    }
}
