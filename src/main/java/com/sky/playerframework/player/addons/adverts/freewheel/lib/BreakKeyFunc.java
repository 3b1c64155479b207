/*
 * Rx function that maps an entry of the offset-to-break map to its integer offset key; call never
 * reads the stored AdConstants.
 */
package com.sky.playerframework.player.addons.adverts.freewheel.lib;

import com.sky.playerframework.player.addons.adverts.freewheel.lib.model.AdBreakTrackingEvents;

import java.util.Map;

import rx.functions.Func1;

public final class BreakKeyFunc implements Func1<Map.Entry<Integer, AdBreakTrackingEvents>, Integer>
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
