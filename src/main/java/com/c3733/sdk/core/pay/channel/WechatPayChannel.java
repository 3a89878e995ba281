/*
 * Pays with the wallet named wechat through payBy, passing the pay_params string of the PayParams
 * in place of an order id.
 */
package com.c3733.sdk.core.pay.channel;

import com.c3733.sdk.core.pay.PaymentActivity;
import com.c3733.sdk.params.PayParams;

public class WechatPayChannel extends PayChannel {
    public WechatPayChannel(PaymentActivity activity, PayParams payParams) {
        super(activity, payParams);
    }

    @Override
    public void pay() {
        payBy("wechat", this.payParams.pay_params);
    }
}
