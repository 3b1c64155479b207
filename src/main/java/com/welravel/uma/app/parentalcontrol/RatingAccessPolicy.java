/*
 * Computes, from a film rating, a minimum rating, the playback mode and the time of day, the
 * result of isSideloadAllowed, which PinEntryPresenter.isUnlocked combines with its time check
 * when this policy is its model. Both ratings are parsed through FilmRating from set-top-box, DRM
 * or OTT strings. The answer depends on the enum order of the ratings and on fixed watershed times
 * of 05:29:59, 20:00:00 and 21:00:00. getUnblockTime gives the delay until just after the next
 * 05:29:59, and the presenter uses it to schedule its refresh.
 */
package com.welravel.uma.app.parentalcontrol;

import com.welravel.uma.app.parentalcontrol.model.FilmRating;
import com.welravel.uma.app.parentalcontrol.model.PlaybackMode;
import com.welravel.uma.app.parentalcontrol.model.RatingParser;
import com.welravel.uma.utils.date.CalendarProvider;

import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Represents access policy for rating relevant restricted content
 */
public final class RatingAccessPolicy extends RatingPolicy {
    /**
     * Six minutes, reported through getWindowMillis.
     */
    private static final long TIMEOUT_MILLIS = TimeUnit.MINUTES.toMillis(6);
    /**
     * The session watershed date for this session
     */
    private Calendar watershedEnd;
    /**
     * The 20:00:00 time applies to RATED_12 and RATED_15 and the 21:00:00 time to RATED_18; for
     * both, watershedEnd at 05:29:59 starts the daytime span.
     */
    private Calendar watershed1215;
    private Calendar watershed18;
    /**
     * Both ratings start as UNCLASSIFIED, and an UNCLASSIFIED minimum makes the ordinal test in
     * isSideloadAllowed fail every time.
     */
    private FilmRating minimumRating;
    private RatingParser<FilmRating> ratingStore;
    private FilmRating currentRating;
    private final CalendarProvider clock;

    public RatingAccessPolicy(final CalendarProvider calendarProvider) {
        clock = calendarProvider;
        // Each watershed is built on the calendar day of construction; comparisons use only its
        // time of day, applied to the current date.
        watershedEnd = clock.now();
        watershedEnd.set(Calendar.HOUR_OF_DAY, 5);
        watershedEnd.set(Calendar.MINUTE, 29);
        watershedEnd.set(Calendar.SECOND, 59);
        watershedEnd.set(Calendar.MILLISECOND, 0);
        watershed1215 = clock.now();
        watershed1215.set(Calendar.HOUR_OF_DAY, 20);
        watershed1215.set(Calendar.MINUTE, 00);
        watershed1215.set(Calendar.SECOND, 00);
        watershed1215.set(Calendar.MILLISECOND, 0);
        watershed18 = clock.now();
        watershed18.set(Calendar.HOUR_OF_DAY, 21);
        watershed18.set(Calendar.MINUTE, 00);
        watershed18.set(Calendar.SECOND, 00);
        watershed18.set(Calendar.MILLISECOND, 0);
        minimumRating = FilmRating.UNCLASSIFIED;
        currentRating = FilmRating.UNCLASSIFIED;
        String.format(Locale.US, "WatershedEnd=%02d:%02d:%02d", watershedEnd.get(Calendar.HOUR_OF_DAY),
                watershedEnd.get(Calendar.MINUTE), watershedEnd.get(Calendar.SECOND));
        String.format(Locale.US, "Watershed1215=%02d:%02d:%02d", watershed1215.get(Calendar.HOUR_OF_DAY),
                watershed1215.get(Calendar.MINUTE), watershed1215.get(Calendar.SECOND));
        String.format(Locale.US, "Watershed18=%02d:%02d:%02d", watershed18.get(Calendar.HOUR_OF_DAY),
                watershed18.get(Calendar.MINUTE), watershed18.get(Calendar.SECOND));

        ratingStore = new RatingParser<>();
    }

    @Override
    protected final long getWindowMillis() {
        return TIMEOUT_MILLIS;
    }

    @Override
    public final String getPin() {
        // A null rating reads as UNCLASSIFIED. The result is an enum constant name, which setPin
        // accepts back.
        return currentRating == null ? FilmRating.UNCLASSIFIED.name() : currentRating.name();
    }

    @Override
    public final void setViewingRestrictionCode(final String ratingCode) {
        currentRating = FilmRating.fromSTBString(ratingCode);
    }

    @Override
    public final void setPin(String ratingCode) {
        // Enum.valueOf needs the exact constant name and throws for any other text, which the
        // set-top-box parser above does not require.
        currentRating = FilmRating.valueOf(ratingCode);
    }

    @Override
    public final void setRatingCode(final String minRating) {
        minimumRating = FilmRating.fromSTBString(minRating);
    }

    @Override
    public final boolean isSideloadAllowed() {
        // Only NORMAL_PLAYBACK can return true; every other mode returns false.
        switch (playbackSource) {
            case NORMAL_PLAYBACK:
                if (FilmRating.MANDATORY_PIN == currentRating) {
                    return true;
                }
                if (FilmRating.UNCLASSIFIED == currentRating) {
                    return false;
                }
                // U and PG ignore the time of day. When a minimum is set, the result is true if
                // the current rating's ordinal is at or above the minimum's, so it follows
                // FilmRating's declaration order.
                if (FilmRating.RATED_U == currentRating
                        || FilmRating.RATED_PG == currentRating) {
                    if (FilmRating.UNCLASSIFIED == minimumRating) {
                        return false;
                    }
                    return currentRating.ordinal() >= minimumRating.ordinal();
                }
                // For 12 and 15 the time test passes strictly between 05:29:59 and 20:00:00 on
                // today's date, and for 18 between 05:29:59 and 21:00:00. Example: RATED_15 at
                // 14:00 gives true whatever the minimum is; at 22:00 it falls back to the ordinal
                // test.
                Calendar now = clock.now();
                boolean isBeforeWatershedForCurrentRating = false;
                if(now != null) {
                    if (FilmRating.RATED_12 == currentRating
                            || FilmRating.RATED_15 == currentRating) {
                        isBeforeWatershedForCurrentRating = now.before(onDay(watershed1215, now))
                                && now.after(onDay(watershedEnd, now));
                    } else if (FilmRating.RATED_18 == currentRating) {
                        isBeforeWatershedForCurrentRating = now.before(onDay(watershed18, now))
                                && now.after(onDay(watershedEnd, now));
                    }
                }
                // && binds tighter than ||, so this reads as the time test OR (a minimum is set
                // AND the current rating's ordinal is at or above the minimum's); ratings other
                // than 12, 15 and 18 fail the time test.
                return isBeforeWatershedForCurrentRating
                        || FilmRating.UNCLASSIFIED != minimumRating
                        && currentRating.ordinal() >= minimumRating.ordinal();
            default:
                return false;
        }
    }

    @Override
    public final boolean hasUnblockTime() {
        return true;
    }

    private static Calendar onDay(final Calendar time, final Calendar day) {
        // Works on a clone, so neither argument changes; the result has the date of day and the
        // time of day of time.
        final Calendar result = (Calendar) day.clone();
        result.set(Calendar.HOUR_OF_DAY, time.get(Calendar.HOUR_OF_DAY));
        result.set(Calendar.MINUTE, time.get(Calendar.MINUTE));
        result.set(Calendar.SECOND, time.get(Calendar.SECOND));
        result.set(Calendar.MILLISECOND, time.get(Calendar.MILLISECOND));
        return result;
    }

    @Override
    public final long getUnblockTime() {
        final Calendar watershedTime = clock.now();
        final Calendar now = clock.now();
        // Today's date at 05:29:59, with the milliseconds set on the next line.
        watershedTime.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DATE),
                watershedEnd.get(Calendar.HOUR_OF_DAY), watershedEnd.get(Calendar.MINUTE),
                watershedEnd.get(Calendar.SECOND));
        watershedTime.set(Calendar.MILLISECOND, watershedEnd.get(Calendar.MILLISECOND));

        // Compared against the rebuilt watershed for the current day; once past it,
        // the target moves to the next day.
        if (now.after(watershedTime)) {
            watershedTime.add(Calendar.HOUR, 24);
        }
        // The extra second moves the target to 05:30:00. Example: at 23:00 the target is 05:30:00
        // the next day, 6.5 hours or 23,400,000 ms; at 04:00 it is 5,400,000 ms; at exactly
        // 05:29:59.000, after() is false and the result is 1,000 ms.
        watershedTime.add(Calendar.SECOND, 1);

        return watershedTime.getTimeInMillis() - now.getTimeInMillis();
    }

    @Override
    public final String getRatingLabel(final String ratingValue) {
        return RatingParser.getCdsId(ratingValue);
    }

    /**
     * Returns the enum name of the DRM-form rating, the same form that getPin produces and setPin
     * accepts.
     */
    @Override
    public final String getStoredValue(final String ratingValue) {
        return FilmRating.fromDRMString(ratingValue).name();
    }

    @Override
    public final String getRatingFor(final String ratingValue) {
        return FilmRating.fromOTTString(ratingValue);
    }
}
