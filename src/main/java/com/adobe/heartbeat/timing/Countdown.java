/*
 * Tracks one keyed, prioritized countdown. The constructor and reset both zero count, record the
 * start time and recompute expiresAt from the current wall-clock time.
 */
package com.adobe.heartbeat.timing;

import java.util.Date;

final class Countdown {
    int count;
    long expiresAt;
    private long startedAt;
    double durationSeconds;
    String key;
    boolean finished;
    int priority;

    Countdown(String key, double durationSeconds, int priority) {
        this.durationSeconds = durationSeconds;
        this.key = key;
        this.finished = false;
        this.priority = priority;
        reset();
    }

    public final void reset() {
        this.count = 0;
        this.startedAt = new Date().getTime();
        updateExpiry();
    }

    final void updateExpiry() {
        // The deadline sits one millisecond short of the full duration: 1.5 s starting at t=10000
        // ms expires at 11499.
        this.expiresAt = new Date().getTime() + ((long) (this.durationSeconds * 1000.0)) - 1;
    }
}
