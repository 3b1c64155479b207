/*
 * AdvertListenerWrapper adapts this listener to the session's analytic listener; the break calls
 * carry no break object, while the advert calls carry the library's Advert.
 */
package com.sky.playerframework.player.addons.adverts.yospace.session;

import com.velnodex.android.hls.analytic.advert.Advert;

/**
 * Told of the advert breaks and adverts of a Velnodex session as the stream plays them.
 */
public interface AdvertEventListener {

    void onAdvertBreakStart();

    void onAdvertBreakEnd();

    void onAdvertStart(Advert advert);

    void onAdvertEnd(Advert advert);
}
