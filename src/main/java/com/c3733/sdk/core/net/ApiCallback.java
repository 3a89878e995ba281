/*
 * Renames the callback pair: the final onSuccess and onFailure forward their arguments unchanged
 * to onResponse and onError, which subclasses implement instead.
 */
package com.c3733.sdk.core.net;

/**
 * A RequestCallback under the names the floating panel uses.
 */
public abstract class ApiCallback extends RequestCallback {
    public abstract void onResponse(ApiResponse response);

    public abstract void onError(int errorCode, String errorMsg);

    @Override
    public final void onSuccess(ApiResponse data) {
        onResponse(data);
    }

    @Override
    public final void onFailure(int code, String message) {
        onError(code, message);
    }
}
