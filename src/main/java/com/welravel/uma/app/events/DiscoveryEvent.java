/*
 * Snapshot of box discovery: the current and previous boxes, a search state and an enabled flag.
 * It is read through query methods, some of which also check the enabled flag.
 */
package com.welravel.uma.app.events;

import com.welravel.uma.ethanbox.EthanBox;

import java.util.Locale;

public final class DiscoveryEvent {

    public final EthanBox current;
    public final EthanBox previous;
    public final boolean enabled;
    private final SearchState searchState;

    public DiscoveryEvent(final EthanBox current, final EthanBox previous, final SearchState searchState, final boolean enabled) {
        this.current = current;
        this.searchState = searchState;
        this.enabled = enabled;
        this.previous = previous;
    }

    /**
     * Needs both a current box and enabled, so a found box with enabled false still reads as
     * inactive.
     */
    public final boolean isActive() {
        return current != null && enabled;
    }

    public final boolean hasPrevious() {
        return previous != null;
    }

    /**
     * Unlike isFinishedSearch, this also requires enabled, so SEARCHING with enabled false returns
     * false.
     */
    public final boolean isSearching() {
        return searchState == SearchState.SEARCHING && enabled;
    }

    /**
     * Ignores enabled.
     */
    public final boolean isFinishedSearch() {
        return searchState == SearchState.FINISHED_SEARCH;
    }

    public enum SearchState {
        IDLE, SEARCHING, FINISHED_SEARCH
    }

    @Override
    public final String toString() {
        return String.format(Locale.US, "[DiscoEvent:%s:%s:%s:%s]", previous, current, enabled, searchState);
    }
}
