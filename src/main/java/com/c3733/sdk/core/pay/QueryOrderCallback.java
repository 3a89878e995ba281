/*
 * Handles the order query posted by QueryOrderTask. It dismisses the loading dialog, reports the
 * outcome to CoreApi, then closes the activity with close(false) so no second query starts. It
 * reaches the activity through the task's package-private jsInterface field.
 */
package com.c3733.sdk.core.pay;

import com.c3733.sdk.core.CoreApi;
import com.c3733.sdk.core.net.ApiResponse;
import com.c3733.sdk.core.net.RequestCallback;
import com.c3733.sdk.core.util.LoadingDialog;
import com.c3733.sdk.core.util.Logger;

final class QueryOrderCallback extends RequestCallback {
    private QueryOrderTask queryTask;

    QueryOrderCallback(QueryOrderTask queryTask) {
        this.queryTask = queryTask;
    }

    @Override
    public final void onFailure(int code, String message) {
        LoadingDialog.dismiss();
        CoreApi.payError("\u652f\u4ed8\u5931\u8d25");
        this.queryTask.jsInterface.activity.close(false);
    }

    @Override
    public final void onSuccess(ApiResponse data) {
        LoadingDialog.dismiss();
        if (data.isSuccess()) {
            try {
                String status = data.getJSONObject("a").getString("status");
                // Only status "2" reports success; any other status reports a pay error.
                if ("2".equals(status))
                    CoreApi.paySuccess("\u652f\u4ed8\u6210\u529f");
                else {
                    CoreApi.payError("\u652f\u4ed8\u5931\u8d25");
                }
                this.queryTask.jsInterface.activity.close(false);
            } catch (Exception e) {
                // A missing "a" object or status field is treated as a failed payment.
                Logger.error(e);
                CoreApi.payError("\u652f\u4ed8\u5931\u8d25");
                this.queryTask.jsInterface.activity.close(false);
            }
        } else {
            CoreApi.payError(data.getMessage());
            this.queryTask.jsInterface.activity.close(false);
        }
    }
}
