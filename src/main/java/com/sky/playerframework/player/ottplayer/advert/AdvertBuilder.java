/*
 * Builds the on-screen advert view for a player from its config, with one static method per ad
 * system. Each method returns null instead of a view when that system is switched off, so callers
 * must check the result before using it. The Velnodex method also asks FailoverController about
 * the ad config. The Freewheel method picks between two view classes by a flag in the Freewheel
 * config.
 */
package com.sky.playerframework.player.ottplayer.advert;

import android.content.Context;
import android.graphics.Typeface;

import com.sky.playerframework.player.addons.adverts.core.AdvertBreakListener;
import com.sky.playerframework.player.addons.adverts.core.AdvertListener;
import com.sky.playerframework.player.addons.adverts.core.AdvertOverlay;
import com.sky.playerframework.player.addons.adverts.freewheel.FreewheelAdView;
import com.sky.playerframework.player.addons.adverts.freewheel.KindleAdView;
import com.sky.playerframework.player.addons.adverts.yospace.FailoverController;
import com.sky.playerframework.player.addons.adverts.yospace.VelnodexAdView;
import com.sky.playerframework.player.ottplayer.OttPlayerConfig;

public class AdvertBuilder {

    private static final String logTag = "SPF_PLAYER_" + AdvertBuilder.class.getSimpleName();

    public static AdvertOverlay createVelnodexAdvert(
            OttPlayerConfig playerConfig,
            Context appContext,
            Typeface typefaceDynamic,
            AdvertListener advertListener) {

        // Returns null when Velnodex is switched off or the ad config fails FailoverController,
        // matching the test in AdvertFactory.createAdvertManager.
        return (playerConfig.switches.velnodexDisabled || !FailoverController.isEnabled(playerConfig.adConfig))
                ? null
                : new VelnodexAdView(
                    appContext,
                    typefaceDynamic,
                    advertListener);
    }

    /**
     * Only this builder takes an AdvertBreakListener. The disabled switch is checked before the
     * kindle flag, so a disabled Freewheel yields null whatever that flag holds.
     */
    public static AdvertOverlay createFreewheelAdvert(
            OttPlayerConfig playerConfig,
            Context appContext,
            Typeface typefaceDynamic,
            AdvertListener advertListener,
            AdvertBreakListener advertBreakListener) {

        // The break listener goes only to FreewheelAdView; KindleAdView gets just the context,
        // typeface and advert listener.
        return playerConfig.switches.freewheelDisabled
                ? null
                : (playerConfig.freewheelConfig.kindle)
                    ? new KindleAdView(
                        appContext,
                        typefaceDynamic,
                        advertListener)
                    : new FreewheelAdView(
                        appContext,
                        typefaceDynamic,
                        advertListener,
                        advertBreakListener);
    }
}
