/*
 * Rating policy for OTT playback that keeps one DvbRating as the current restriction and decides
 * from the time of day whether 16- and 18-rated content may be unlocked. The rating is set by enum
 * name through setPin or from a box code through setViewingRestrictionCode, and getPin returns its
 * name. isSideloadAllowed and getUnblockTime both read the clock and a 05:59:59 day boundary. The
 * sideload check also uses the playback mode and time offset held in RatingPolicy. The
 * PIN-required, locked and enabled flags are all false, and the blocking window is zero.
 */
package com.welravel.uma.app.parentalcontrol;

import com.welravel.uma.app.parentalcontrol.model.DvbRating;
import com.welravel.uma.app.parentalcontrol.model.PlaybackMode;
import com.welravel.uma.app.parentalcontrol.model.RatingParser;
import com.welravel.uma.utils.date.CalendarProvider;

import java.util.Calendar;

public final class OttRatingPolicy extends RatingPolicy {

	/**
	 * Every call to now is mutated independently below, so each call must yield its own Calendar
	 * for the boundaries to stay apart.
	 */
	private final CalendarProvider clock;
	private DvbRating currentRating;
	@SuppressWarnings("unused")
	private RatingParser<DvbRating> ratingHistory;

	public OttRatingPolicy(CalendarProvider clock) {
		this.clock = clock;
		currentRating = DvbRating.UNCLASSIFIED;
		ratingHistory = new RatingParser<>();
	}

	protected long getWindowMillis() {
		return 0;
	}

	/**
	 * Today's date at 05:59:59.000 in the clock's calendar; for example, at 14:30 it gives
	 * 05:59:59 earlier the same day.
	 */
	private Calendar getDayBoundary() {
		Calendar boundary = clock.now();
		boundary.set(Calendar.HOUR_OF_DAY, 5);
		boundary.set(Calendar.MINUTE, 59);
		boundary.set(Calendar.SECOND, 59);
		boundary.set(Calendar.MILLISECOND, 0);
		return boundary;
	}

	@Override
	public String getPin() {
		return currentRating != null ? currentRating.name() : DvbRating.UNCLASSIFIED.name();
	}

	@Override
	public void setPin(String pin) {
		// Enum valueOf needs an exact constant name: other strings throw IllegalArgumentException
		// and null throws NullPointerException.
		currentRating = DvbRating.valueOf(pin);
	}

	@Override
	public void setViewingRestrictionCode(String viewingRestriction) {
		currentRating = DvbRating.fromSTBString(viewingRestriction);
	}

	@Override
	public void setRatingCode(String rating) {
	}

	@Override
	public String getRatingLabel(String rating) {
		return RatingParser.getCdsId(rating);
	}

	@Override
	public String getStoredValue(String pin) {
		return DvbRating.fromDRMString(pin).name();
	}

	@Override
	public String getRatingFor(String rating) {
		return DvbRating.fromOTTString(rating);
	}

	@Override
	public boolean isSideloadAllowed() {
		Calendar now;
		boolean sideloadAllowed = false;
		// Any rating other than 16, 18 and 18-plus, including UNCLASSIFIED, is never allowed; for
		// those three, any mode other than OTT linear playback is always allowed.
		if (DvbRating.RATED_18_PLUS == currentRating
				|| DvbRating.RATED_18 == currentRating
				|| DvbRating.RATED_16 == currentRating) {
			if (PlaybackMode.OTT_LINEAR_PLAYBACK == playbackSource) {
				now = clock.now();
				Calendar earlyHours = clock.now();
				// This time is the current time shifted by timeOffsetMillis, the value
				// RatingPolicy.setTriesLeft stores.
				earlyHours.setTimeInMillis(earlyHours.getTimeInMillis() + timeOffsetMillis);
				Calendar todayBoundary = getDayBoundary();
				Calendar fixedBoundary = getDayBoundary();
				fixedBoundary.add(Calendar.DATE, 1);

				Calendar tenPM = clock.now();
				tenPM.set(Calendar.HOUR_OF_DAY, 22);
				tenPM.set(Calendar.MINUTE, 0);
				tenPM.set(Calendar.SECOND, 0);
				tenPM.set(Calendar.MILLISECOND, 0);

				Calendar elevenPM = clock.now();
				elevenPM.set(Calendar.HOUR_OF_DAY, 23);
				elevenPM.set(Calendar.MINUTE, 0);
				elevenPM.set(Calendar.SECOND, 0);
				elevenPM.set(Calendar.MILLISECOND, 0);

				if (now != null) {
					if (DvbRating.RATED_16 == currentRating) {
						// For a 16 rating the content is allowed when the shifted time is past
						// today's 05:59:59 and the real time is before 22:00, or when the shifted
						// time is past tomorrow's boundary. With offset 0, 21:00 gives true, while
						// 22:30 gives false and 03:00 gives false because it is before today's
						// boundary.
						if ((earlyHours.after(todayBoundary) && now.before(tenPM))
								|| earlyHours.after(fixedBoundary)) {
							sideloadAllowed = true;
						}
					} else if (DvbRating.RATED_18 == currentRating
							|| DvbRating.RATED_18_PLUS == currentRating) {
						// For 18 and 18-plus the test is the same with 23:00 as the cut-off, so
						// 22:30 passes here.
						if ((earlyHours.after(todayBoundary) && now.before(elevenPM))
								|| earlyHours.after(fixedBoundary)) {
							sideloadAllowed = true;
						}
					}
				}
			} else {
				sideloadAllowed = true;
			}
		}
		return sideloadAllowed;
	}

	@Override
	public boolean hasUnblockTime() {
		return true;
	}

	/**
	 * Milliseconds until one second past the next 05:59:59, which is 06:00:00. At 04:00 it returns
	 * 2 h. At 14:00 the boundary has passed, 24 h is added, and it returns 16 h.
	 */
	@Override
	public long getUnblockTime() {
		Calendar blocked = getDayBoundary();
		Calendar unblock = clock.now();
		Calendar now = clock.now();
		// Copying the fields onto today's date gives the same instant as blocked; the millisecond
		// is set separately because this set overload leaves it unchanged.
		unblock.set(
				now.get(Calendar.YEAR),
				now.get(Calendar.MONTH),
				now.get(Calendar.DATE),
				blocked.get(Calendar.HOUR_OF_DAY),
				blocked.get(Calendar.MINUTE),
				blocked.get(Calendar.SECOND)
		);
		unblock.set(Calendar.MILLISECOND, blocked.get(Calendar.MILLISECOND));

		if (now.after(blocked)) {
			unblock.add(Calendar.HOUR, 24);
		}

		unblock.add(Calendar.SECOND, 1);
		return unblock.getTimeInMillis() - now.getTimeInMillis();
	}

	@Override
	public boolean isPinRequired() {
        return false;
	}

	@Override
	public boolean isLocked() {
		return false;
	}

	@Override
	public boolean isEnabled() {
		return false;
	}
}
