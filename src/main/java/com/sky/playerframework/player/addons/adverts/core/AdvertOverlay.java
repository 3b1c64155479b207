/*
 * An advert plugin receives the overlay in initialize and drives it through a break; the overlay
 * reports clicks to the listener set here.
 */
package com.sky.playerframework.player.addons.adverts.core;

import android.view.View;

/**
 * The view drawn over advert playback, which an advert plugin drives: click-through, remaining
 * time, position in the break and skip controls.
 */
public interface AdvertOverlay {

    void setOnClickAdvertListener(AdvertPlayerListener listener);

    void setConfigData(AdvertsConfig configData);

    /** A null or empty url leaves the overlay without a click-through. */
    void setClickThroughUrl(String clickUrl);

    void setOverlayVisible(boolean visible);

    void setRemainingTime(int remainingSeconds);

    /**
     * current is the advert's place in the break and total the break's count, for example 2 and 3
     * for the second of three adverts.
     */
    void setCountdown(int current, int total);

    void showSkipTime(long seconds);

    /**
     * The click listener given here is what a press of the skip button runs.
     */
    void showSkipButton(View.OnClickListener clickListener);

    void hideSkipButton();

    /** Tells the player that a break has completed. */
    void notifyComplete();

    /** Drops the listeners and removes the overlay from its parent. */
    void destroy();
}
