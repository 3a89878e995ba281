/*
 * Posted by startIpaynowWechatPay; builds an IpaynowChannel over the activity's payParams and
 * starts payment with no argument.
 */
package com.c3733.sdk.core.pay;

import com.c3733.sdk.core.pay.channel.IpaynowChannel;

final class IpaynowWechatPayTask implements Runnable {
    private ClientJSInterface jsInterface;

    IpaynowWechatPayTask(ClientJSInterface jsInterface) {
        this.jsInterface = jsInterface;
    }

    @Override
    public final void run() {
        new IpaynowChannel(this.jsInterface.activity, this.jsInterface.activity.payParams).pay();
    }
}
