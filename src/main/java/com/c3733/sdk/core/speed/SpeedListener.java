/*
 * Told of each speed SpeedService applies, just after the engine's rate is set.
 */
package com.c3733.sdk.core.speed;

public interface SpeedListener {
    void onSpeedChanged(int speed);
}
