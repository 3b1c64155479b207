/*
 * Dagger factory that assembles a RecentlyWatchedAdapter. Each get() pulls one value from every
 * injected provider and reduces DeviceInfo to its isSmallScreen() flag. It passes the results to
 * the adapter in a fixed order: age-rating mapper, date formatter, calendar provider, small-screen
 * flag, time parser.
 */
package com.welravel.uma.app.di.settings.providers;

import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.settings.recentlywatched.RecentlyWatchedAdapter;
import com.welravel.uma.app.settings.recentlywatched.details.TimeParser;
import com.welravel.uma.ethan.api.common.rating.AgeRatingMapper;
import com.welravel.uma.utils.date.CalendarProvider;
import com.welravel.uma.utils.date.DateFormatter;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Builds a RecentlyWatchedAdapter from five providers.
 */
public final class RecentlyWatchedFactory
        implements Factory {
    private final ClientModule module;

    private final Provider<AgeRatingMapper> ageRatingMapperProvider;

    private final Provider<DateFormatter> timeFormatterProvider;

    private final Provider<CalendarProvider> calendarProvider;

    private final Provider<DeviceInfo> deviceInfoProvider;


    private final Provider<TimeParser> timeParserProvider;

    @Override
    public final Object get() {
        final AgeRatingMapper ageRatingMapper = ageRatingMapperProvider.get();
        final DateFormatter timeFormatter = timeFormatterProvider.get();
        // The local named dateFormatter holds the CalendarProvider, which goes third into the
        // adapter; the value from timeFormatterProvider goes second.
        final CalendarProvider dateFormatter = calendarProvider.get();
        // Only isSmallScreen() from DeviceInfo reaches the adapter, as a boolean taken when get()
        // runs, so the adapter never holds the DeviceInfo itself.
        final DeviceInfo deviceInfo = deviceInfoProvider.get();
        final TimeParser parser = timeParserProvider.get();
        return Preconditions.checkNotNull(new RecentlyWatchedAdapter(ageRatingMapper,
                        timeFormatter, dateFormatter, deviceInfo.isSmallScreen(), parser), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * The asserts run only when the JVM has assertions enabled; without them a null provider shows
     * up as a NullPointerException on the first get().
     */
    private RecentlyWatchedFactory(
            ClientModule module, Provider<AgeRatingMapper> ageRatingMapperProvider, Provider<DateFormatter> timeFormatterProvider,
            Provider<CalendarProvider> calendarProvider, Provider<DeviceInfo> deviceInfoProvider,
            Provider<TimeParser> timeParserProvider) {
        assert module != null;
        this.module = module;
        assert ageRatingMapperProvider != null;
        this.ageRatingMapperProvider = ageRatingMapperProvider;
        assert timeFormatterProvider != null;
        this.timeFormatterProvider = timeFormatterProvider;
        assert calendarProvider != null;
        this.calendarProvider = calendarProvider;
        assert deviceInfoProvider != null;
        this.deviceInfoProvider = deviceInfoProvider;
        assert timeParserProvider != null;
        this.timeParserProvider = timeParserProvider;
    }

    /**
     * The providers go to the constructor by position; each one has a distinct type argument, so
     * swapping two of them fails to compile instead of wiring them wrongly.
     */
    public static Factory<RecentlyWatchedAdapter> create(
            ClientModule module, Provider<AgeRatingMapper> ageRatingMapperProvider,
            Provider<DateFormatter> timeFormatterProvider, Provider<CalendarProvider> calendarProvider,
            Provider<DeviceInfo> deviceInfoProvider, Provider<TimeParser> timeParserProvider) {
        return new RecentlyWatchedFactory(module, ageRatingMapperProvider, timeFormatterProvider, calendarProvider, deviceInfoProvider,
                timeParserProvider);
    }
}
