/*
 * Shows the page-supplied text as a toast on the handler's thread; the bridge argument is not
 * kept.
 */
package com.c3733.sdk.core.pay;

import com.c3733.sdk.core.util.Toast;

final class ToastTask implements Runnable {
    private final String message;

    ToastTask(ClientJSInterface jsInterface, String text) {
        this.message = text;
    }

    @Override
    public final void run() {
        Toast.show(this.message);
    }
}
