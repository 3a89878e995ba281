/*
 * One shared profile of the logged-in user, filled from the data in the login answer and reset by
 * clear.
 */
package com.c3733.sdk.core.bean;

import org.json.JSONObject;

/**
 * The logged-in user's profile. update keeps a value that the answer does not carry.
 */
public final class UserInfo2 {
    private static UserInfo2 instance = new UserInfo2();
    public String username;
    public String nickname;
    public String phone;
    public int realNameStatus;
    public int balance;

    public static UserInfo2 getInstance() {
        return instance;
    }

    /**
     * Example: with data {"balance":70}, only balance changes; username, nickname, phone and
     * realNameStatus keep their old values.
     */
    public static void update(JSONObject data) {
        UserInfo2 user = instance;
        user.username = data.optString("username", user.username);
        user.nickname = data.optString("nickname", user.nickname);
        user.phone = data.optString("phone", user.phone);
        user.realNameStatus = data.optInt("real_name_status", user.realNameStatus);
        user.balance = data.optInt("balance", user.balance);
    }

    /**
     * Replaces the object rather than clearing its fields, so a reference taken from getInstance
     * before the call still holds the old values.
     */
    public static void clear() {
        instance = new UserInfo2();
    }
}
