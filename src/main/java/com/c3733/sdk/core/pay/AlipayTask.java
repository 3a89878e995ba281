/*
 * Posted by ClientJSInterface; it builds an AlipayChannel from the activity's current payParams
 * and starts payment with no extra argument.
 */
package com.c3733.sdk.core.pay;

import com.c3733.sdk.core.pay.channel.AlipayChannel;

final class AlipayTask implements Runnable {
    private ClientJSInterface jsInterface;

    AlipayTask(ClientJSInterface jsInterface) {
        this.jsInterface = jsInterface;
    }

    @Override
    public final void run() {
        new AlipayChannel(this.jsInterface.activity, this.jsInterface.activity.payParams).pay();
    }
}
