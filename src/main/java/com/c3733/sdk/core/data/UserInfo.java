package com.c3733.sdk.core.data;

/**
 * The logged-in session.
 */
public final class UserInfo {
    public String token;
}
