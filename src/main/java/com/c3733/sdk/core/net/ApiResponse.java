/*
 * Reads fields from a reply's JSON without throwing, except in getJSONObject. Success means code
 * is exactly 1, and a missing code reads as 0. getData substitutes a new empty object when data is
 * absent or not an object, so getString never meets null. getJSONObject throws JSONException for
 * an absent key.
 */
package com.c3733.sdk.core.net;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The server's answer: {"code": 1 on success, "msg": text, "data": {...}}.
 */
public final class ApiResponse {
    private final JSONObject json;

    public ApiResponse(JSONObject json) {
        this.json = json;
    }

    public boolean isSuccess() {
        return this.json.optInt("code") == 1;
    }

    public String getMessage() {
        return this.json.optString("msg");
    }

    public JSONObject getData() {
        JSONObject data = this.json.optJSONObject("data");
        return data == null ? new JSONObject() : data;
    }

    public String getString(String key) {
        return getData().optString(key);
    }

    public JSONObject getJSONObject(String key) throws JSONException {
        return getData().getJSONObject(key);
    }
}
