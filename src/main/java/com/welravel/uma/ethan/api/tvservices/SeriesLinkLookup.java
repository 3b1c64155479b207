package com.welravel.uma.ethan.api.tvservices;

/**
 * Declares the method responsible for looking up Series Linking state.
 */
public interface SeriesLinkLookup {
    /**
     * Returns the series-link state for the event id.
     */
    SeriesLinkRecord findSeriesLink(final String eventId);
}
