/*
 * Checks PersistentPinLockout against a fixed clock and a real SharedPreferences file. Three
 * failures lock it and reset leaves the lock in place. A second instance built on the same
 * preferences still sees the lock until the clock passes it, and then the full three attempts are
 * back.
 */
package com.welravel.uma.app.pinlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.welravel.uma.app.tvguide.FixedTimeSource;
import com.welravel.uma.utils.date.CalendarProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PersistentPinLockoutTest {

    @Test
    public void threeWrongPinsLockUntilTheLockoutRunsOutEvenAfterARestart() {
        FixedTimeSource time = new FixedTimeSource(1_000_000L);
        CalendarProvider clock = new CalendarProvider(time);
        SharedPreferences preferences = RuntimeEnvironment.getApplication()
                .getSharedPreferences("pin", Context.MODE_PRIVATE);
        PersistentPinLockout lockout = new PersistentPinLockout(clock, preferences, 60);

        lockout.recordFailure();
        lockout.recordFailure();
        // Two failures leave one attempt.
        assertEquals(1, lockout.getRemainingAttempts());
        lockout.recordFailure();
        assertTrue(lockout.isLocked());
        lockout.reset();
        // reset does not lift the lock; the remaining time still reads 60.
        assertEquals(60, lockout.getLockoutRemainingMillis());

        // A new instance reads the lock back from the same preferences.
        PersistentPinLockout restarted = new PersistentPinLockout(clock, preferences, 60);
        assertTrue(restarted.isLocked());
        // 61 seconds later the lock is over and the attempts are back to 3.
        time.millis += 61_000L;
        assertFalse(restarted.isLocked());
        assertEquals(3, restarted.getRemainingAttempts());
    }
}
