/*
 * Model of one advert break: its offset, duration, start time, the adverts it holds and its
 * tracking URLs by event type. Identity rests on id alone, because equals and hashCode ignore
 * every other field. As a result, maps, sets and BreakMatchFunc treat two breaks with the same id
 * as the same break.
 */
package com.sky.playerframework.player.addons.adverts.freewheel.lib.model;

import java.util.List;
import java.util.Map;

public final class AdBreakTrackingEvents
{

	public long timeOffset;
	public long duration;
	/** Wall-clock time in milliseconds at which the break started playing. */
	public long startTime;
	public List<TrackingEvents> adverts;
	public Map<TrackingEventType, List<String>> trackingEventListMap;
	private String id;

	public AdBreakTrackingEvents(final String id, final long timeOffset)
	{
		this.id = id;
		this.timeOffset = timeOffset;
	}

	/**
	 * Sums the adverts' durations and does not read the duration field; null adverts give 0, and
	 * adverts of 15 and 30 give 45. The compound assignment casts each long sum back to int, so
	 * totals past int range wrap.
	 */
	public final int getTotalDuration()
	{
		int duration = 0;
		if (adverts != null)
		{
			for (TrackingEvents progressEvent : adverts)
			{
				duration += progressEvent.duration;
			}
		}
		return duration;
	}

	@Override public final boolean equals(final Object o)
	{
		if (this == o) { return true; }
		if (o == null || getClass() != o.getClass()) { return false; }
		final AdBreakTrackingEvents that = (AdBreakTrackingEvents) o;
		// id is set only by the constructor, and a null id throws NullPointerException here.
		return id.equals(that.id);
	}

	@Override public final int hashCode()
	{
		return id.hashCode();
	}

	@Override public final String toString()
	{
		final StringBuffer sb = new StringBuffer("AdvertBreak{");
		sb.append("id='").append(id).append('\'');
		sb.append(", timeOffset=").append(timeOffset);
		sb.append(", adverts=").append(adverts);
		sb.append(", trackingEventListMap=").append(trackingEventListMap);
		sb.append('}');
		return sb.toString();
	}

}
