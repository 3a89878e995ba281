/*
 * Shared store for the session and the pending payment. userInfo is static; login sets it and
 * logout clears it. GameSDK.pay sets params and listener, and the static paySuccess, payError and
 * payCancel pass a result to that listener. When no listener is set, they do nothing.
 */
package com.c3733.sdk.core;

import com.c3733.sdk.PayListener;
import com.c3733.sdk.core.data.UserInfo;
import com.c3733.sdk.params.PayParams;

public final class CoreApi {
    private static final CoreApi INSTANCE = new CoreApi();
    /**
     * Null means no one is logged in.
     */
    private static UserInfo userInfo;
    private PayParams params;
    private PayListener listener;

    public static CoreApi getCoreApi() {
        return INSTANCE;
    }

    public static UserInfo getUserInfo() {
        return userInfo;
    }

    public static void setUserInfo(UserInfo user) {
        userInfo = user;
    }

    public PayParams getParams() {
        return this.params;
    }

    public void setPayment(PayParams params, PayListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public static void paySuccess(String message) {
        if (INSTANCE.listener != null) {
            INSTANCE.listener.paySuccess(message);
        }
    }

    public static void payError(String message) {
        if (INSTANCE.listener != null) {
            INSTANCE.listener.payError(message);
        }
    }

    public static void payCancel() {
        if (INSTANCE.listener != null) {
            INSTANCE.listener.payCancel();
        }
    }
}
