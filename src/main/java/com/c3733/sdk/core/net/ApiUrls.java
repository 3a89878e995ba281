/*
 * Keeps one static base address and builds each page address by appending a fixed path to it.
 * setBaseUrl must run before any getter, because a null base is concatenated as the text null.
 * getPayHistoryUrl reads the current user on each call and sends an empty token when nobody is
 * logged in.
 */
package com.c3733.sdk.core.net;

import com.c3733.sdk.core.CoreApi;
import com.c3733.sdk.core.data.UserInfo;

/**
 * The server's addresses, all under the base URL that the game gives at init.
 */
public final class ApiUrls {
    private static String baseUrl;

    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    public static String getPayPageUrl(String payToken) {
        return baseUrl + "/pay?token=" + payToken;
    }

    public static String getPayExplainUrl() {
        return baseUrl + "/pay/explain";
    }

    public static String getPayHistoryUrl() {
        UserInfo user = CoreApi.getUserInfo();
        return baseUrl + "/pay/history?token=" + (user == null ? "" : user.token);
    }

    public static String getAppDownloadUrl() {
        return baseUrl + "/download";
    }

    public static String getCustomerServiceUrl() {
        return baseUrl + "/service";
    }
}
