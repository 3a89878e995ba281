/*
 * Posted by ClientJSInterface.cardPay; takes the bridge but keeps no reference to it.
 */
package com.c3733.sdk.core.pay;

final class CardPayTask implements Runnable {
    CardPayTask(ClientJSInterface jsInterface) {
    }

    @Override
    public final void run() {
    }
}
