/*
 * AdvertBreakHandler implements it by keeping the url and starting its advert break on the click.
 */
package com.sky.playerframework.player.addons.adverts.core;

/**
 * The app's side of advert click-through: the overlay hands it the url of the advert on show and
 * tells it when the viewer clicks.
 */
public interface AdvertListener {

    void onClickThroughUrl(String url);

    void onClickThrough();
}
