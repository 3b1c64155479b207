/*
 * Tells whether the last recorded config check is older than a fixed expiry window, comparing
 * EtagStore's check time with the current time.
 */
package com.welravel.bootstrap.uma.steps.config;

import com.welravel.bootstrap.uma.steps.territory.time.TimestampStorage;

import java.util.concurrent.TimeUnit;

public final class ExpiryCheck {

    private final EtagStore etagStore;

    private final TimestampStorage clock;

    private final long expiryMillis;

    public ExpiryCheck(
            EtagStore etagStore,
            TimestampStorage clock,
            long expiryMillis
    ) {
        this.etagStore = etagStore;
        this.clock = clock;
        this.expiryMillis = expiryMillis;
    }

    public final boolean isExpired() {
        final long lastCheck = etagStore.getCheckedTime();
        // A check time or expiry of zero or less disables expiry. Example: a check at 1000 with an
        // expiry of 500 counts as expired at 1501 but not at 1500, because the comparison is
        // strict.
        if (0 < lastCheck && 0 < expiryMillis) {
            final long now = clock.getTimestamp().getDuration(TimeUnit.MILLISECONDS);
            return lastCheck + expiryMillis < now;
        }
        return false;
    }
}
