/*
 * Callback with no arguments for a single carousel event.
 */
package com.welravel.uma.app.homepage.carousel;

public interface CarouselEventListener {
    void onEvent();
}
