/*
 * Opens the customer service page, the base URL plus /service, through CommonUtils.openUrl on the
 * SDK's context.
 */
package com.c3733.sdk.core.floatview.view;

import com.c3733.sdk.GameSDK;
import com.c3733.sdk.core.CommonUtils;
import com.c3733.sdk.core.net.ApiUrls;

public final class ServiceView {
    public static void openCustomerService() {
        CommonUtils.openUrl(GameSDK.defaultSDK().getContext(), ApiUrls.getCustomerServiceUrl(), null);
    }
}
