package com.c3733.sdk.core.speed;

/** The chosen speed, from MIN to MAX, NORMAL being the game's own rate. */
public final class SpeedController {
    public static final int MIN = -4, NORMAL = 0, MAX = 4;
    private static final SpeedController instance = new SpeedController();
    private int speed = NORMAL;
    private boolean enabled = true;

    public static SpeedController getInstance() {
        return instance;
    }

    public int getSpeed() {
        return speed;
    }

    public int speedUp() {
        setSpeed(speed + 1);
        return speed;
    }

    public int slowDown() {
        setSpeed(speed - 1);
        return speed;
    }

    /** While control is off the chosen speed is kept but the game runs at NORMAL. */
    public void setSpeed(int speed) {
        this.speed = Math.max(MIN, Math.min(MAX, speed));
        if (enabled) {
            SpeedService.getInstance().applySpeed(this.speed);
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        SpeedService.getInstance().applySpeed(enabled ? speed : NORMAL);
    }
}
