/*
 * Tracking events for adverts and breaks, each tied to its event name string; getByType maps a
 * name back to its constant.
 */
package com.sky.playerframework.player.addons.adverts.freewheel.lib.model;

public enum TrackingEventType
{
	ADVERT_START("start"),
	COMPLETE("complete"),
	FIRST_QUARTILE("firstQuartile"),
	MID_POINT("midpoint"),
	THIRD_QUARTILE("thirdQuartile"),
	BREAK_START("breakStart"),
	BREAK_END("breakEnd"),
	ADVERT_SKIPPED("skip"),;
	private String type;

	TrackingEventType(String type)
	{
		this.type = type;
	}

	public final String getType()
	{
		return type;
	}

	/**
	 * Linear scan with case-sensitive equals: "midpoint" gives MID_POINT, while "Midpoint", an
	 * unknown name or null gives null.
	 */
	public static TrackingEventType getByType(String type)
	{
		TrackingEventType result = null;
		for (TrackingEventType event : TrackingEventType.values())
		{
			if (event.getType().equals(type))
			{
				result = event;
				break;
			}
		}
		return result;
	}

	/**
	 * Wraps the name as TrackingEvent{type='...'}; use getType for the raw name.
	 */
	@Override public final String toString()
	{
		final StringBuffer sb = new StringBuffer("TrackingEvent{");
		sb.append("type='").append(type).append('\'');
		sb.append('}');
		return sb.toString();
	}
}
