/*
 * Value holder for ten int counters describing subtitle buffer positions and playback time, with
 * equals, hashCode and toString over all ten fields.
 */
package com.sky.playerframework.player.coreplayer.common.player.subtitles.ttmlsubtitles.subtitles;

public final class TtmlStatus
{

	int backBufStart = 0;
	int backBufEnd = 0;
	int fwdBufStart = 0;
	int fwdBufEnd = 0;
	int currentPlayingTime = 0;
	int firstBack = 0;
	int lastBack = 0;
	int firstFwd = 0;
	int lastFwd = 0;
	int lastReceivedTtml = 0;

	@Override
	public final String toString()
	{
		// The labels use m-prefixed names rather than the field names.
		return "TTMLStatus{" + "mBackBufStart=" + this.backBufStart + ", mBackBufEnd=" + this.backBufEnd + ", mFwdBufStart=" + this.fwdBufStart
				+ ", mFwdBufEnd=" + this.fwdBufEnd + ", mCurrentPlayingTime=" + this.currentPlayingTime + ", mFirstBack=" + this.firstBack
				+ ", mLastBack=" + this.lastBack + ", mFirstFwd=" + this.firstFwd + ", mLastFwd=" + this.lastFwd + ", mLastReceivedTTML="
				+ this.lastReceivedTtml + '}';
	}

	@Override
	public final boolean equals(final Object o)
	{
		// instanceof is false for null, so null is rejected here.
		if (o instanceof TtmlStatus)
		{
			final TtmlStatus status = (TtmlStatus) o;
			return (this.backBufStart == status.backBufStart && this.backBufEnd == status.backBufEnd && this.fwdBufStart == status.fwdBufStart
					&& this.fwdBufEnd == status.fwdBufEnd && this.currentPlayingTime == status.currentPlayingTime && this.firstBack == status.firstBack
					&& this.lastBack == status.lastBack && this.firstFwd == status.firstFwd && this.lastFwd == status.lastFwd && this.lastReceivedTtml == status.lastReceivedTtml);
		}
		return false;
	}

	@Override
	public final int hashCode()
	{
		// Folds the fields in declaration order with multiplier 31; int overflow wraps around.
		// Equal objects have every field equal, so they get equal hashes.
		return (31 * (31 * (31 * (31 * (31 * (31 * (31 * (31 * (31 * (this.backBufStart) + this.backBufEnd) + this.fwdBufStart) + this.fwdBufEnd)
				+ this.currentPlayingTime) + this.firstBack) + this.lastBack) + this.firstFwd) + this.lastFwd) + this.lastReceivedTtml);
	}
}
