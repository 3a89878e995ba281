package com.c3733.sdk.core.net;

/**
 * The answer to one request, called on the main thread. A network failure has the code -1.
 */
public abstract class RequestCallback {
    public abstract void onSuccess(ApiResponse data);

    public abstract void onFailure(int code, String message);
}
