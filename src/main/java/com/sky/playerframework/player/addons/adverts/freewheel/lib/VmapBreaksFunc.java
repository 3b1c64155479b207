/*
 * Rx function that turns a parsed VMAP into breaks through the shared mapper and stores the result
 * as AdConstants.advertBreaks.
 */
package com.sky.playerframework.player.addons.adverts.freewheel.lib;

import com.sky.playerframework.player.addons.adverts.freewheel.lib.data.VMAP;

import rx.functions.Func1;

public final class VmapBreaksFunc implements Func1<VMAP, Integer[]>
{

	final AdConstants adConstants;

	public VmapBreaksFunc(AdConstants adConstants)
	{
		this.adConstants = adConstants;
	}

	@Override public final Integer[] call(VMAP vmap)
	{
        adConstants.advertBreaks = adConstants.advertBreakMapper.extract(vmap);
        // Returns null, not an empty array, when no breaks were found; otherwise the offsets come
        // out in the key order of the mapper's map.
        return adConstants.advertBreaks.size() == 0 ? null : adConstants.advertBreaks.keySet().toArray(new Integer[adConstants
                .advertBreaks
                        .size()]);
    }
}
