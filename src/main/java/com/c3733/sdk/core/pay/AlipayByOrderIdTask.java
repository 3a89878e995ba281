/*
 * Runs when ClientJSInterface posts it to its Handler: it builds a fresh AlipayChannel over the
 * activity's shared payParams and pays the order ID the page supplied.
 */
package com.c3733.sdk.core.pay;

import com.c3733.sdk.core.pay.channel.AlipayChannel;

final class AlipayByOrderIdTask implements Runnable {
    private ClientJSInterface jsInterface;
    private final String orderId;

    AlipayByOrderIdTask(ClientJSInterface jsInterface, String orderId) {
        this.jsInterface = jsInterface;
        this.orderId = orderId;
    }

    @Override
    public final void run() {
        new AlipayChannel(this.jsInterface.activity, this.jsInterface.activity.payParams).pay(this.orderId);
    }
}
