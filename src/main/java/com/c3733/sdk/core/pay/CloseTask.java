/*
 * Posted by ClientJSInterface.close; calls activity.close(), which queries the order result before
 * finishing.
 */
package com.c3733.sdk.core.pay;

final class CloseTask implements Runnable {
    private ClientJSInterface jsInterface;

    CloseTask(ClientJSInterface jsInterface) {
        this.jsInterface = jsInterface;
    }

    @Override
    public final void run() {
        this.jsInterface.activity.close();
    }
}
