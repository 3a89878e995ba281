/*
 * A titled payment page listing past payments; its address carries the user token read at
 * construction.
 */
package com.c3733.sdk.core.pay.view;

import com.c3733.sdk.core.net.ApiUrls;
import com.c3733.sdk.core.pay.PaymentActivity;

public class PayHistoryView extends PayCenterView {
    public PayHistoryView(PaymentActivity activity) {
        super(activity, "\u5145\u503c\u8bb0\u5f55", ApiUrls.getPayHistoryUrl());
    }
}
