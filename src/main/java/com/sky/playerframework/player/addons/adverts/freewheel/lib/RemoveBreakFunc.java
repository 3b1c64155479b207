/*
 * Rx predicate that deletes a break from AdConstants.advertBreaks by its offset key. It returns
 * true only if a break was stored there, and a null key returns false without touching the map.
 */
package com.sky.playerframework.player.addons.adverts.freewheel.lib;

import rx.functions.Func1;

public final class RemoveBreakFunc implements Func1<Integer, Boolean>
{

	final AdConstants adConstants;

	public RemoveBreakFunc(AdConstants adConstants)
	{
		this.adConstants = adConstants;
	}

	@Override public final Boolean call(Integer breakKey)
	{
		return breakKey != null && adConstants.advertBreaks.remove(breakKey) != null;
	}
}
