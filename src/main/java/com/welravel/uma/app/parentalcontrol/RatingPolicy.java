/*
 * Base for rating policies. It holds the playback mode, a millisecond time offset and a
 * blocked-until time that subclasses read. isBlockedAt compares the blocked-until time at a given
 * instant against the window each subclass supplies. The PIN-required, locked and enabled flags
 * default to true for subclasses to override.
 */
package com.welravel.uma.app.parentalcontrol;

import com.welravel.uma.app.parentalcontrol.model.PlaybackMode;
import com.welravel.uma.app.parentalcontrol.view.RestrictionSettings;

import java.util.Calendar;

public abstract class RatingPolicy implements RestrictionSettings {

	PlaybackMode playbackSource;
	int timeOffsetMillis;
	private Calendar currentTime;

	@Override
	public final PlaybackMode getPlaybackMode() {
		return playbackSource;
	}

	@Override
	public final void setPlaybackMode(PlaybackMode mode) {
		this.playbackSource = mode;
	}

	@Override
	public final void setBlockedUntil(Calendar until) {
		this.currentTime = until;
	}

	@Override
	public final void setTriesLeft(int remainingTries) {
		// The given value is stored as timeOffsetMillis, which OttRatingPolicy adds to the current
		// time in its sideload check.
		this.timeOffsetMillis = remainingTries;
	}

	@Override
	public final boolean isBlockedAt(long now) {
		// Blocked while the time remaining until the stored instant is at least the window; with a
		// 6 minute window, 10 minutes before gives true and 5 minutes before gives false.
		// setBlockedUntil must come first, since a null time throws here.
		long elapsed = currentTime.getTimeInMillis() - now;
		return (elapsed >= getWindowMillis());
	}

	protected abstract long getWindowMillis();

	@Override
	public boolean isPinRequired() {
		return true;
	}

	@Override
	public boolean isLocked() {
		return true;
	}

	@Override
	public boolean isEnabled() {
		return true;
	}

}
