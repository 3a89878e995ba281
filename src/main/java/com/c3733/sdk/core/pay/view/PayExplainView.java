/*
 * A payment page with its title bar shown, opening the payment explanation address.
 */
package com.c3733.sdk.core.pay.view;

import com.c3733.sdk.core.net.ApiUrls;
import com.c3733.sdk.core.pay.PaymentActivity;

public class PayExplainView extends PayCenterView {
    public PayExplainView(PaymentActivity activity) {
        super(activity, "\u5145\u503c\u8bf4\u660e", ApiUrls.getPayExplainUrl());
    }
}
