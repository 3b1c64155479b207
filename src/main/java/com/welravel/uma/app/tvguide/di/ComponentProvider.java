package com.welravel.uma.app.tvguide.di;

/**
 * Allows the tvguide component to be exposed.
 */
public interface ComponentProvider {
    /**
     * Return the component that has been constructed.
     */
    TvGuideGraph component();
}
