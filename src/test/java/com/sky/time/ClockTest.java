/*
 * Checks that Clock runs forward from a set epoch time in a given zone, falls back to the system
 * time once its timeout has run out, and returns to the set time after clearTimeout.
 */
package com.sky.time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Calendar;
import java.util.TimeZone;

public class ClockTest {

    @Test
    public void runsFromTheSetTimeUntilItsTimeoutRunsOut() throws Exception {
        Clock clock = new Clock(TimeZone.getTimeZone("Asia/Tokyo"), 1000000L);
        assertTrue(clock.currentTimeMillis() - 1000000L < 1000L);
        Calendar calendar = clock.getCalendar();
        assertEquals(9 * 3600000, calendar.get(Calendar.ZONE_OFFSET));
        // 1000000 ms is 16 min 40 s after the epoch. Adding Tokyo's 9 hours gives 09:16 on
        // 1970-01-01.
        assertEquals("1970-01-01 09:16", clock.getDateFormat("yyyy-MM-dd HH:mm").format(calendar.getTime()));

        clock.setTimeout(1L);
        // After sleeping 5 ms, the 1 ms timeout has long passed.
        Thread.sleep(5L);
        assertTrue(Math.abs(clock.currentTimeMillis() - System.currentTimeMillis()) < 1000L);
        clock.clearTimeout();
        // A value below 1010000 shows the set time is back, within 10 s of where it started.
        assertTrue(clock.currentTimeMillis() < 1010000L);
    }
}
