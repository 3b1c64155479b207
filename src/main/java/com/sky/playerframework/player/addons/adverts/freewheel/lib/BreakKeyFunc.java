package com.sky.playerframework.player.addons.adverts.freewheel.lib;

import com.sky.playerframework.player.addons.adverts.freewheel.lib.model.AdBreakTrackingEvents;

import java.util.Map;

import rx.c.d;

/**
 * Maps a stored break entry to its offset key, the same key getAdvertBreak takes.
 */
public final class BreakKeyFunc implements d<Map.Entry<Integer, AdBreakTrackingEvents>, Integer>
{
	final AdConstants adConstants;

	public BreakKeyFunc(AdConstants adConstants)
	{
		this.adConstants = adConstants;
	}

	@Override public final Integer call(Map.Entry<Integer, AdBreakTrackingEvents> entry)
	{
		return entry.getKey();
	}
}
