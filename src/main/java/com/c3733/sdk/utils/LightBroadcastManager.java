/*
 * Delivers intents synchronously inside the process to each receiver whose filter lists the
 * intent's action. One shared instance keeps receivers in registration order. sendBroadcast
 * collects the matches under the lock and calls them after releasing it, passing the SDK's
 * context.
 */
package com.c3733.sdk.utils;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

import com.c3733.sdk.GameSDK;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Broadcasts inside this process only, delivered at once to the receivers registered for the action.
 */
public final class LightBroadcastManager {
    private static final LightBroadcastManager INSTANCE = new LightBroadcastManager();
    /**
     * Keyed by receiver, so registering the same receiver again replaces its filter instead of
     * adding a second entry.
     */
    private final Map<BroadcastReceiver, IntentFilter> receivers = new LinkedHashMap<>();

    public static LightBroadcastManager getInstance() {
        return INSTANCE;
    }

    public synchronized void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        this.receivers.put(receiver, filter);
    }

    public synchronized void unregisterReceiver(BroadcastReceiver receiver) {
        this.receivers.remove(receiver);
    }

    public void sendBroadcast(Intent intent) {
        List<BroadcastReceiver> targets = new ArrayList<>();
        // Matches are copied under the lock and called outside it, so a receiver may register or
        // unregister during delivery without the map changing while it is iterated.
        synchronized (this) {
            for (Map.Entry<BroadcastReceiver, IntentFilter> entry : this.receivers.entrySet()) {
                if (entry.getValue().hasAction(intent.getAction())) {
                    targets.add(entry.getKey());
                }
            }
        }
        for (BroadcastReceiver receiver : targets) {
            receiver.onReceive(GameSDK.defaultSDK().getContext(), intent);
        }
    }
}
