/*
 * Declares what the OTT player adds to the core player interface: supplying advert configuration
 * and views, querying clip, part and advert state, and switching its own advert listening off and
 * on.
 */
package com.sky.playerframework.player.ottplayer;

import android.graphics.Typeface;
import android.view.ViewGroup;

import com.sky.playerframework.player.addons.adverts.core.AdvertListener;
import com.sky.playerframework.player.coreplayer.api.player.PlayerInterface;

public interface OttPlayerApi extends PlayerInterface {
    void setConfigData(OttPlayerConfig config);

    int getCurrentClipIndex();

    int getCurrentPartIndex();

    int getCurrentClipLength();

    void attachAdvertViews(AdvertListener listener, Typeface typeface, ViewGroup container);

    boolean isAdvertActive();

    boolean isAdvertOverlayShown();

    boolean isAdvertBreakPending();

    void setAdvertsSuppressed(boolean suppressed);
}
