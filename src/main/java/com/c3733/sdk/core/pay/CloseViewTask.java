/*
 * Posted by ClientJSInterface.paySuccess; calls activity.close(), so the order query decides what
 * is reported.
 */
package com.c3733.sdk.core.pay;

final class CloseViewTask implements Runnable {
    private ClientJSInterface jsInterface;

    CloseViewTask(ClientJSInterface jsInterface) {
        this.jsInterface = jsInterface;
    }

    @Override
    public final void run() {
        this.jsInterface.activity.close();
    }
}
