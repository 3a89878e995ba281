/*
 * Passes the page-supplied token to IpaynowChannel.pay, with the channel built over the activity's
 * shared payParams; the token is not stored in payParams.
 */
package com.c3733.sdk.core.pay;

import com.c3733.sdk.core.pay.channel.IpaynowChannel;

final class IpaynowWechatPayByTokenTask implements Runnable {
    private ClientJSInterface jsInterface;
    private final String token;

    IpaynowWechatPayByTokenTask(ClientJSInterface jsInterface, String token) {
        this.jsInterface = jsInterface;
        this.token = token;
    }

    @Override
    public final void run() {
        new IpaynowChannel(this.jsInterface.activity, this.jsInterface.activity.payParams).pay(this.token);
    }
}
