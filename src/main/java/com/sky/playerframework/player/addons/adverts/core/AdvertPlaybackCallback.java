/*
 * AdvertPlugin.open calls it; the no-advert plugin calls it straight back with the params it was
 * given.
 */
package com.sky.playerframework.player.addons.adverts.core;

/**
 * Told by an advert plugin which params the player is to open: the content's, or an advert's.
 */
public interface AdvertPlaybackCallback {

    void onPlaybackParamsReady(OttPlaybackParams playbackParams);
}
