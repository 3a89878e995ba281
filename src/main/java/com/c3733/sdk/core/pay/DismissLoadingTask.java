/*
 * Hides the shared LoadingDialog on the handler's thread; the bridge argument is not kept.
 */
package com.c3733.sdk.core.pay;

import com.c3733.sdk.core.util.LoadingDialog;

final class DismissLoadingTask implements Runnable {
    DismissLoadingTask(ClientJSInterface jsInterface) {
    }

    @Override
    public final void run() {
        LoadingDialog.dismiss();
    }
}
