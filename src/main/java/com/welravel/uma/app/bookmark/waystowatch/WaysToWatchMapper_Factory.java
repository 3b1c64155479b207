/*
 * Dagger factory for WaysToWatchMapper. create wraps a CalendarProvider provider, and each get
 * fetches a value from that provider and passes it to a new mapper.
 */
package com.welravel.uma.app.bookmark.waystowatch;

import com.welravel.uma.utils.date.CalendarProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WaysToWatchMapper_Factory implements Factory<WaysToWatchMapper> {
    private final Provider<CalendarProvider> calendarProviderProvider;

    @Override
    public final WaysToWatchMapper get () {
        return new WaysToWatchMapper(calendarProviderProvider.get());
    }

    private WaysToWatchMapper_Factory(Provider<CalendarProvider> provider) {
        // The assert runs only when Java assertions are enabled. Otherwise a null provider is
        // stored, and the failure surfaces on the first get.
        assert provider != null;
        this.calendarProviderProvider = provider;
    }

    public static Factory<WaysToWatchMapper> create(Provider<CalendarProvider> provider) {
        return new WaysToWatchMapper_Factory(provider);
    }
}
