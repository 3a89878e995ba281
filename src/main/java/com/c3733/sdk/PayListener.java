package com.c3733.sdk;

/**
 * Tells the game how a payment started with GameSDK.pay ended.
 */
public interface PayListener {
    void paySuccess(String message);

    void payError(String message);

    void payCancel();
}
