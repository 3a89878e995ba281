package com.c3733.sdk.core.widget;

public interface OnSpeedChangeListener {
    /** adjusted is true when the user moved the bar, false when setSpeed did. */
    void onSpeedChanged(boolean adjusted, int speed);
}
