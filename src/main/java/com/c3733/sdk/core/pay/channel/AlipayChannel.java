/*
 * Pays with the wallet named alipay through payBy: pay() sends the order id from the PayParams,
 * and payWithOrderInfo sends a caller-supplied order string.
 */
package com.c3733.sdk.core.pay.channel;

import com.c3733.sdk.core.pay.PaymentActivity;
import com.c3733.sdk.params.PayParams;

public class AlipayChannel extends PayChannel {
    public AlipayChannel(PaymentActivity activity, PayParams payParams) {
        super(activity, payParams);
    }

    @Override
    public void pay() {
        pay(this.payParams.order_id);
    }

    public void pay(String orderId) {
        payBy("alipay", orderId);
    }

    public void payWithOrderInfo(String orderInfo) {
        payBy("alipay", orderInfo);
    }
}
