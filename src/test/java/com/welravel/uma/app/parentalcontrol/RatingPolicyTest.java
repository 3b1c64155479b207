/*
 * Pins a FixedTimeSource to 1 June 2020 in UTC and moves it between checks, so the policies are
 * judged at chosen times of day. needsPin sets the viewing restriction code and returns
 * isSideloadAllowed, which these tests read as needing a PIN. The film-rating policy is checked
 * before and after its evening watershed, with a lowered box minimum and in OTT mode. The online
 * policy, the box policy and a PinHistoryTracker wrapped round the film-rating policy are checked
 * after it.
 */
package com.welravel.uma.app.parentalcontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welravel.uma.app.parentalcontrol.model.PlaybackMode;
import com.welravel.uma.app.pinhistory.PinHistory;
import com.welravel.uma.app.pinhistory.PinHistoryTracker;
import com.welravel.uma.app.pinlock.NoPinLockout;
import com.welravel.uma.app.pinlock.PinLockout;
import com.welravel.uma.app.tvguide.FixedTimeSource;
import com.welravel.uma.utils.date.CalendarProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * isSideloadAllowed() answers whether a PIN is needed now for the rating set on the policy.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RatingPolicyTest {

    /**
     * The clock starts at 10:00; tests change time.millis directly and the calendar provider sees
     * the new value on its next read.
     */
    private final FixedTimeSource time = new FixedTimeSource(at(10, 0));
    private final CalendarProvider clock = new CalendarProvider(time);

    private static long at(int hour, int minute) {
        // UTC and a cleared calendar make the result depend only on the hour and minute given, not
        // on the machine's zone or the current time.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"), Locale.UK);
        calendar.clear();
        calendar.set(2020, Calendar.JUNE, 1, hour, minute);
        return calendar.getTimeInMillis();
    }

    private static boolean needsPin(RatingPolicy policy, String rating) {
        policy.setViewingRestrictionCode(rating);
        return policy.isSideloadAllowed();
    }

    @Test
    public void filmRatingsNeedAPinBeforeTheirWatershedOrAtTheBoxMinimum() {
        RatingAccessPolicy policy = new RatingAccessPolicy(clock);
        policy.setPlaybackMode(PlaybackMode.NORMAL_PLAYBACK);
        // At 10:00, 15 and MP need a PIN, while NONE and U do not.
        assertTrue(needsPin(policy, "15"));
        assertTrue(needsPin(policy, "MP"));
        assertFalse(needsPin(policy, "NONE"));
        assertFalse(needsPin(policy, "U"));

        time.millis = at(20, 30);
        // At 20:30, 15 is allowed but 18 and MP still need a PIN.
        assertFalse(needsPin(policy, "15"));
        assertTrue(needsPin(policy, "18"));
        assertTrue(needsPin(policy, "MP"));

        // Lowering the box minimum to PG makes PG and 15 need a PIN while U stays free.
        policy.setRatingCode("PG");
        assertFalse(needsPin(policy, "U"));
        assertTrue(needsPin(policy, "PG"));
        assertTrue(needsPin(policy, "15"));

        policy.setPlaybackMode(PlaybackMode.OTT_LINEAR_PLAYBACK);
        // In OTT linear mode MP no longer needs a PIN.
        assertFalse(needsPin(policy, "MP"));

        // The PIN screen refreshes just after the watershed ends at 05:30.
        time.millis = at(5, 0);
        // From 05:00 the unblock time is 30 × 60 × 1000 = 1,800,000 ms, the gap to 05:30.
        assertEquals(30 * 60 * 1000L, policy.getUnblockTime());
    }

    @Test
    public void filmRatingWatershedsHoldOnTheDaysAfterThePolicyWasMade() {
        RatingAccessPolicy policy = new RatingAccessPolicy(clock);
        policy.setPlaybackMode(PlaybackMode.NORMAL_PLAYBACK);
        long day = 24 * 60 * 60 * 1000L;

        // A day later, at 10:00 again, 15 needs a PIN, so the watershed is not tied to the day the
        // policy was built.
        time.millis = at(10, 0) + day;
        assertTrue(needsPin(policy, "15"));
        time.millis = at(5, 0) + day;
        assertEquals(30 * 60 * 1000L, policy.getUnblockTime());
    }

    @Test
    public void onlineLinear16And18NeedAPinUntilTheEveningAndDownloadsAlways() {
        OttRatingPolicy policy = new OttRatingPolicy(clock);
        policy.setPlaybackMode(PlaybackMode.OTT_LINEAR_PLAYBACK);
        assertTrue(needsPin(policy, "16"));
        assertFalse(needsPin(policy, "12"));

        // At 22:30, 16 no longer needs a PIN but 18 still does.
        time.millis = at(22, 30);
        assertFalse(needsPin(policy, "16"));
        assertTrue(needsPin(policy, "18"));

        policy.setPlaybackMode(PlaybackMode.OTT_DOWNLOAD_PLAYBACK);
        // Downloads need a PIN for 16 even at 22:30.
        assertTrue(needsPin(policy, "16"));
    }

    @Test
    public void boxRatingsNeedAPinFromTheBoxMinimumUp() {
        StbRatingPolicy policy = new StbRatingPolicy();
        // Without a set rating code the box policy asks for 18 but not for NONE.
        assertTrue(needsPin(policy, "18"));
        assertFalse(needsPin(policy, "NONE"));
        // With 14 as the box minimum, 12 is free and 14 needs a PIN.
        policy.setRatingCode("14");
        assertFalse(needsPin(policy, "12"));
        assertTrue(needsPin(policy, "14"));
    }

    @Test
    public void afterAnUnlockRatingsUpToTheUnlockedOneNeedNoPin() {
        RatingAccessPolicy policy = new RatingAccessPolicy(clock);
        policy.setPlaybackMode(PlaybackMode.NORMAL_PLAYBACK);
        PinLockout lockout = new NoPinLockout();
        // The tracker wraps the policy with a ratings order and a lockout that holds the unlocked
        // rating.
        PinHistoryTracker tracker = new PinHistoryTracker(policy,
                new PinHistory(Arrays.asList("U", "PG", "12", "15", "18")), lockout);

        tracker.setViewingRestrictionCode("12");
        // Before any unlock 12 needs a PIN, and isPinRequired agrees.
        assertTrue(tracker.isSideloadAllowed());
        assertTrue(tracker.isPinRequired());

        // Unlocking 15 frees 12, which comes before it in the history's order, while 18, after it,
        // still needs a PIN.
        lockout.setPin("15");
        assertFalse(tracker.isSideloadAllowed());
        assertFalse(tracker.isPinRequired());
        tracker.setViewingRestrictionCode("18");
        assertTrue(tracker.isSideloadAllowed());
    }
}
