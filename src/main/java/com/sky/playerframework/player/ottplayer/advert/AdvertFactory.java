/*
 * Creates the advert plugins that run ads during playback, and tests the player config to decide
 * whether each ad system can run. The Velnodex path builds a new provider on the given executor
 * and initialises it, or falls back to a PlaybackFailoverHandler. The Freewheel path takes its
 * plugin from FreewheelPlugin.getInstance and opens an ad session on it. The create methods do not
 * read the disabled switches; only the two isEnabled checks and AdvertBuilder do.
 */
package com.sky.playerframework.player.ottplayer.advert;

import android.content.Context;

import com.sky.playerframework.player.addons.adverts.core.AdvertContext;
import com.sky.playerframework.player.addons.adverts.core.AdvertOverlay;
import com.sky.playerframework.player.addons.adverts.core.AdvertPlugin;
import com.sky.playerframework.player.addons.adverts.freewheel.FreewheelPlugin;
import com.sky.playerframework.player.addons.adverts.yospace.FailoverController;
import com.sky.playerframework.player.addons.adverts.yospace.PlaybackFailoverHandler;
import com.sky.playerframework.player.addons.adverts.yospace.VelnodexAdvertProvider;
import com.sky.playerframework.player.coreplayer.api.player.PlayerInterface;
import com.sky.playerframework.player.ottplayer.OttPlayerConfig;

import java.util.concurrent.Executor;

public class AdvertFactory {

    private static final String logTag = "SPF_PLAYER_" + AdvertFactory.class.getSimpleName();

    public static AdvertPlugin createAdvertManager(
            Executor executor,
            PlayerInterface underlyingPlayer,
            OttPlayerConfig playerConfig,
            AdvertOverlay advertOverlay,
            String assetIdTag,
            Context context) {

        // The Velnodex provider is built only when FailoverController accepts the ad config;
        // otherwise a PlaybackFailoverHandler is returned uninitialised, so callers always get a
        // plugin.
        if (FailoverController.isEnabled(playerConfig.adConfig)) {
            AdvertPlugin advertProvider = new VelnodexAdvertProvider(executor);
            // The provider is initialised before it is returned, so the caller gets it already
            // bound to the ad config, player, overlay and asset id tag, with the Context wrapped
            // in a new AdvertContext.
            advertProvider.initialize(playerConfig.adConfig, underlyingPlayer, advertOverlay, assetIdTag, new AdvertContext(context));
            return advertProvider;
        }
        else {
            return new PlaybackFailoverHandler();
        }
    }

    public static AdvertPlugin createFreewheelManager(
            PlayerInterface underlyingPlayer,
            OttPlayerConfig playerConfig,
            AdvertOverlay advertOverlay,
            long networkId,
            String profileId,
            Context context) {

        // The plugin comes from getInstance rather than a constructor. The session is then set up
        // with the Freewheel config, player, overlay, the numeric network id, the profile id and a
        // new AdvertContext.
        FreewheelPlugin advertProvider = FreewheelPlugin.getInstance();
        advertProvider.initAdvertSession(
                playerConfig.freewheelConfig,
                underlyingPlayer,
                advertOverlay,
                networkId,
                profileId,
                new AdvertContext(context));

        return advertProvider;
    }

    /**
     * True only when Velnodex is not switched off and the ad config has a non-empty primary URL.
     */
    public static boolean isVelnodexEnabled(OttPlayerConfig playerConfig) {
        // Each null test comes before its dereference, so a missing adConfig or primaryUrl gives
        // false instead of throwing. Unlike createAdvertManager, this check does not consult
        // FailoverController.
        return !playerConfig.switches.velnodexDisabled &&
                (playerConfig.adConfig != null) &&
                (playerConfig.adConfig.primaryUrl != null) &&
                (playerConfig.adConfig.primaryUrl.length() > 0);
    }

    /**
     * True only when Freewheel is not switched off, the Freewheel config exists, and all eight of
     * its string fields are non-null with length above zero. Those fields are server URL, profile,
     * site section, video asset network id, network id, customer id, tracking URL and device type.
     * For example, a config complete except for a zero-length deviceType returns false. The null
     * test before each length call short-circuits, so a missing field returns false instead of
     * throwing.
     */
    public static boolean isFreewheelEnabled(OttPlayerConfig playerConfig) {
        return !playerConfig.switches.freewheelDisabled &&
                (playerConfig.freewheelConfig != null) &&
                (playerConfig.freewheelConfig.serverUrl != null) && (playerConfig.freewheelConfig.serverUrl.length() > 0) &&
                (playerConfig.freewheelConfig.profile != null) && (playerConfig.freewheelConfig.profile.length() > 0) &&
                (playerConfig.freewheelConfig.siteSection != null) && (playerConfig.freewheelConfig.siteSection.length() > 0) &&
                (playerConfig.freewheelConfig.videoAssetNetworkId != null) && (playerConfig.freewheelConfig.videoAssetNetworkId.length() > 0) &&
                (playerConfig.freewheelConfig.networkId != null) && (playerConfig.freewheelConfig.networkId.length() > 0) &&
                (playerConfig.freewheelConfig.customerId != null) && (playerConfig.freewheelConfig.customerId.length() > 0) &&
                (playerConfig.freewheelConfig.trackingUrl != null) && (playerConfig.freewheelConfig.trackingUrl.length() > 0) &&
                (playerConfig.freewheelConfig.deviceType != null) && (playerConfig.freewheelConfig.deviceType.length() > 0);
    }

}
