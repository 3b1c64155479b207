/*
 * Rx predicate that picks the break-map entry holding a given break. AdBreakTrackingEvents.equals
 * compares ids only, so a break with the same id but a different offset or adverts still matches.
 */
package com.sky.playerframework.player.addons.adverts.freewheel.lib;

import com.sky.playerframework.player.addons.adverts.freewheel.lib.model.AdBreakTrackingEvents;

import java.util.Map;

import rx.functions.Func1;

public final class BreakMatchFunc implements Func1<Map.Entry<Integer, AdBreakTrackingEvents>, Boolean>
{

	final AdConstants adConstants;
	final AdBreakTrackingEvents breakEvents;

	public BreakMatchFunc(AdConstants adConstants, final AdBreakTrackingEvents breakEvents)
	{
		this.adConstants = adConstants;
		this.breakEvents = breakEvents;
	}

	@Override public final Boolean call(Map.Entry<Integer, AdBreakTrackingEvents> entry)
	{
		// A null map value throws NullPointerException here.
		return entry.getValue().equals(breakEvents);
	}
}
