/*
 * Pairs a name with a time in epoch seconds; multiply by 1000 before passing it to
 * CommonUtils.formatDate, which takes milliseconds.
 */
package com.c3733.sdk.core.bean;

public final class TimedNotice {
    /** Seconds since the epoch. */
    public long timestamp;
    public String name;

    public TimedNotice(long timestamp, String name) {
        this.timestamp = timestamp;
        this.name = name;
    }
}
