/*
 * Holds the SDK's fixed version code, 1, and version name, "1.0.0", in one shared instance.
 */
package com.c3733.sdk.core;

/**
 * The SDK's own version.
 */
public final class AppInfo {
    private static final AppInfo INSTANCE = new AppInfo();
    public final int versionCode = 1;
    public final String versionName = "1.0.0";

    public static AppInfo getInstance() {
        return INSTANCE;
    }
}
