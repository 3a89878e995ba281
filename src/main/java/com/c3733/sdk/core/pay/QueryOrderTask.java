/*
 * Shows a loading dialog and queries the order using the activity's shared payParams, whose
 * order_id may have just been replaced by ClientJSInterface.queryOrder.
 */
package com.c3733.sdk.core.pay;

import com.c3733.sdk.core.net.OrderApi;
import com.c3733.sdk.core.util.LoadingDialog;

final class QueryOrderTask implements Runnable {
    /**
     * Package-private so QueryOrderCallback can reach the activity through it.
     */
    ClientJSInterface jsInterface;

    QueryOrderTask(ClientJSInterface jsInterface) {
        this.jsInterface = jsInterface;
    }

    @Override
    public final void run() {
        LoadingDialog.show(this.jsInterface.activity.getActivity(), "\u6b63\u5728\u67e5\u8be2...");
        OrderApi.queryOrder(this.jsInterface.activity.payParams, new QueryOrderCallback(this));
    }
}
