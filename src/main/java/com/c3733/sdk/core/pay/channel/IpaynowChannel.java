/*
 * Pays with the wallet named ipaynow through payBy; pay() passes the PayParams order id as the
 * token argument.
 */
package com.c3733.sdk.core.pay.channel;

import com.c3733.sdk.core.pay.PaymentActivity;
import com.c3733.sdk.params.PayParams;

public class IpaynowChannel extends PayChannel {
    public IpaynowChannel(PaymentActivity activity, PayParams payParams) {
        super(activity, payParams);
    }

    @Override
    public void pay() {
        pay(this.payParams.order_id);
    }

    public void pay(String token) {
        payBy("ipaynow", token);
    }
}
