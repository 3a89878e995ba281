/*
 * Posted by ClientJSInterface to its Handler; when run, it builds an AlipayChannel over the
 * activity's shared payParams and pays with the order info string the page passed in.
 */
package com.c3733.sdk.core.pay;

import com.c3733.sdk.core.pay.channel.AlipayChannel;

final class AlipayByOrderInfoTask implements Runnable {
    private ClientJSInterface jsInterface;
    private final String orderInfo;

    AlipayByOrderInfoTask(ClientJSInterface jsInterface, String orderInfo) {
        this.jsInterface = jsInterface;
        this.orderInfo = orderInfo;
    }

    @Override
    public final void run() {
        new AlipayChannel(this.jsInterface.activity, this.jsInterface.activity.payParams).payWithOrderInfo(this.orderInfo);
    }
}
