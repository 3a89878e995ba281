/*
 * Keeps the package name and a per-install uuid, both filled by init.
 */
package com.c3733.sdk.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class DeviceInfo {
    private static final DeviceInfo INSTANCE = new DeviceInfo();
    public String packageName;
    private String uuid;

    public static DeviceInfo getInstance() {
        return INSTANCE;
    }

    public static String getUuid() {
        return INSTANCE.uuid;
    }

    /**
     * The uuid is made once and kept in the app's preferences, so it stays across runs.
     */
    public static void init(Context context) {
        INSTANCE.packageName = context.getPackageName();
        SharedPreferences prefs = context.getSharedPreferences("c3733_sdk", Context.MODE_PRIVATE);
        // getUuid returns null until init has run. The first run saves a new random UUID with
        // apply, which writes asynchronously; later runs read that saved value from the
        // "c3733_sdk" preferences.
        INSTANCE.uuid = prefs.getString("uuid", null);
        if (INSTANCE.uuid == null) {
            INSTANCE.uuid = UUID.randomUUID().toString();
            prefs.edit().putString("uuid", INSTANCE.uuid).apply();
        }
    }
}
