/*
 * One call per click, with no detail of the advert clicked.
 */
package com.sky.playerframework.player.addons.adverts.core;

/**
 * Told by the advert overlay when the viewer clicks the advert.
 */
public interface AdvertPlayerListener {

    void onAdvertClicked();
}
