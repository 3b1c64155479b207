/*
 * Adds nothing to FreewheelAdView but a constructor, and being final it can't be extended further.
 */
package com.sky.playerframework.player.addons.adverts.yospace;

import android.content.Context;
import android.graphics.Typeface;

import com.sky.playerframework.player.addons.adverts.core.AdvertListener;
import com.sky.playerframework.player.addons.adverts.freewheel.FreewheelAdView;

/**
 * Overlay of Velnodex adverts: the advert overlay's click-through over a stream whose adverts the
 * server has stitched in, so no break is reported complete from here.
 */
public final class VelnodexAdView extends FreewheelAdView {

    public VelnodexAdView(Context context, Typeface typeface, AdvertListener adPlayer) {
        super(context, typeface, adPlayer, null);
    }
}
