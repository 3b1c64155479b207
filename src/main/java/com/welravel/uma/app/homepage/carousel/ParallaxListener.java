package com.welravel.uma.app.homepage.carousel;

/**
 * Receives the vertical offset used to move page content at a different speed from the list.
 */
public interface ParallaxListener {
    /**
     * Called when the vertical parallax offset changes.
     *
     * @param y the new parallax offset
     */
    void onOffsetChanged(float y);
}
