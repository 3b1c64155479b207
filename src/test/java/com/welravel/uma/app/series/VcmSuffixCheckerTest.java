/*
 * Checks VcmSuffixChecker's marker test on three ids, then asks it to reconcile two ids against
 * the tvs server from StandIns. Outcomes reach a SeriesCallback that pushes them onto a blocking
 * queue. await drains that queue while running the main looper, where the callbacks are delivered.
 */
package com.welravel.uma.app.series;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import standin.StandIns;

/**
 * A VCM id is recognised by its marker and reconciled to its programme and series by the service.
 */
@RunWith(RobolectricTestRunner.class)
public class VcmSuffixCheckerTest {
    /**
     * Assigned inside the test, after the marker checks, and stopped in tearDown.
     */
    private StandIns standIns;

    @After
    public void tearDown() throws Exception {
        standIns.stop();
    }

    @Test
    public void aVcmIdIsReconciledOrReportsAnError() throws Exception {
        // An id with text on both sides of "_VCM_" followed by underscores has the marker; "VCM"
        // at the very start, or underscores alone, do not.
        assertTrue(VcmSuffixChecker.hasVcmMarker("x_VCM_y____"));
        assertFalse(VcmSuffixChecker.hasVcmMarker("VCM___"));
        assertFalse(VcmSuffixChecker.hasVcmMarker("abc____"));

        // the reconcile service: the TV services stand-in
        standIns = StandIns.start();
        String baseUrl = standIns.tvs.url();
        final BlockingQueue<Object> results = new LinkedBlockingQueue<>();
        SeriesCallback callback = new SeriesCallback() {
            @Override public void onSuccess(ProgrammeSeries programmeSeries) { results.add(programmeSeries); }
            @Override public void onError() { results.add("error"); }
        };

        VcmSuffixChecker checker = new VcmSuffixChecker();
        // The server knows this id and answers with programme p-planet-earth-1 and series
        // s-planet-earth.
        checker.checkForVcmSuffix("planet-earth-1_VCM_1____", baseUrl, callback);
        ProgrammeSeries found = (ProgrammeSeries) await(results);
        assertEquals("p-planet-earth-1", found.programme);
        assertEquals("s-planet-earth", found.series);

        // An id the server does not know ends in onError, queued as "error".
        checker.checkForVcmSuffix("unknown_VCM____", baseUrl, callback);
        assertEquals("error", await(results));
    }

    /** Waits for the next result, running the main looper that Retrofit calls back on. */
    private static <T> T await(BlockingQueue<T> queue) throws InterruptedException {
        // Up to 100 rounds of 100 ms, about ten seconds; each round first runs queued main-looper
        // work so a pending callback can add its result.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T item = queue.poll(100, TimeUnit.MILLISECONDS);
            if (item != null) {
                return item;
            }
        }
        // Null after the timeout, which makes the caller's cast or assertion fail.
        return null;
    }
}
