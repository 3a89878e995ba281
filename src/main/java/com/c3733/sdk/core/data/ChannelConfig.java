/*
 * Holds the channel string that GameSDK.init stores, in one shared instance.
 */
package com.c3733.sdk.core.data;

public final class ChannelConfig {
    private static final ChannelConfig INSTANCE = new ChannelConfig();
    public String channel;

    public static ChannelConfig getInstance() {
        return INSTANCE;
    }
}
