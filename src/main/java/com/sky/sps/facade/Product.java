package com.sky.sps.facade;

/**
 * Available services to be used by player.
 */

public enum Product {

    /**
     * Each constant carries a display label, which is read with label().
     */
    SKYPLUS ("Orbit Home"),

    SKYGO ("Orbit Mobile"),

    SKYQ ("Orbit Studio"),

    NOWTV ("Stream Pass"),

    SKYMOVIES ("Orbit Cinema"),

    SKYSPORTS ("Orbit Arena"),

    SKYKIDS ("Orbit Junior");

    // the label for service
    private String label;

    Product(final String label) {
        this.label = label;
    }

    public final String label() {
        return this.label;
    }

}
