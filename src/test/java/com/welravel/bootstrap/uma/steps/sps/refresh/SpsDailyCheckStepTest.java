/*
 * Checks when SpsDailyCheckStep resets SPS. A reset needs both SPS asking for a refresh and the
 * last check being more than a day old. The last check is fixed at day 9 in milliseconds, and the
 * clock starts at day 10 in seconds.
 */
package com.welravel.bootstrap.uma.steps.sps.refresh;

import com.welravel.bootstrap.uma.steps.sps.LastCheckStore;
import com.welravel.bootstrap.uma.steps.sps.Sps;
import com.welravel.bootstrap.uma.steps.sps.SpsConfig;
import com.welravel.bootstrap.uma.steps.territory.time.Timestamp;
import com.welravel.bootstrap.uma.steps.territory.time.TimestampStorage;

import org.junit.Test;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;

public class SpsDailyCheckStepTest {

    private boolean needsRefresh;
    private int resets;
    /**
     * 10 days is 864000 seconds.
     */
    private long now = TimeUnit.DAYS.toSeconds(10);

    private final Sps sps = new Sps() {
        @Override public boolean needsRefresh() { return needsRefresh; }
        @Override public void reset() { resets++; }
        @Override public boolean initialise(SpsConfig config, SpsProduct product) { return true; }
    };

    private void check() {
        // A new step is built for each check, and only getResult is called on it.
        new SpsDailyCheckStep(sps, new LastCheckStore() {
            // 9 days is 777600000 ms, exactly one day before now.
            @Override public long getLastCheck() { return TimeUnit.DAYS.toMillis(9); }
            @Override public void setLastCheck(long lastCheck) { }
        }, new TimestampStorage() {
            @Override public Timestamp getTimestamp() { return new Timestamp(now, "UTC"); }
            @Override public void setTimestamp(Timestamp timestamp) { }
        }).getResult();
    }

    @Test
    public void spsIsResetWhenItAsksForItAndTheLastCheckIsOverADayOld() {
        check();
        needsRefresh = true;
        check();
        // Exactly one day old is not enough, even with a refresh requested.
        assertEquals(0, resets);

        now += 1;
        check();
        // One second more, and the refresh request resets SPS once.
        assertEquals(1, resets);
    }
}
