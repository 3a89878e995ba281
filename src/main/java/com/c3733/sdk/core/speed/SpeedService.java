package com.c3733.sdk.core.speed;

import android.content.Context;

import speedstub.SpeedEngine;

/** Hands the game speed to the clock engine as a rate: speed n > 0 runs n+1 times faster, n < 0 1/(1-n). */
public final class SpeedService {
    private static final SpeedService instance = new SpeedService();
    private Context context;
    private SpeedListener listener;

    public static SpeedService getInstance() {
        return instance;
    }

    public void attach(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setListener(SpeedListener listener) {
        this.listener = listener;
    }

    void applySpeed(int speed) {
        SpeedEngine.setRate(speed >= 0 ? speed + 1f : 1f / (1 - speed));
        if (listener != null) {
            listener.onSpeedChanged(speed);
        }
    }
}
