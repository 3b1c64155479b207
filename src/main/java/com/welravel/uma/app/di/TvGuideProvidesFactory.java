/*
 * Produces a DayLabelProvider by passing a CalendarProvider and a DateFormatter, each from its own
 * provider, to the static AppModule.provideTvGuideHandset. It holds no module reference.
 */
package com.welravel.uma.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.welravel.uma.app.tvguide.handset.loading.range.DayLabelProvider;
import com.welravel.uma.utils.date.CalendarProvider;
import com.welravel.uma.utils.date.DateFormatter;

import javax.inject.Provider;

/**
 * Factory for the {@link DayLabelProvider} provided by {@link AppModule}.
 */
public final class TvGuideProvidesFactory implements Factory<DayLabelProvider> {
    private final Provider<CalendarProvider> calendarProvider;

    private final Provider<DateFormatter> dateFormatterProvider;

    private TvGuideProvidesFactory(Provider<CalendarProvider> calendarProvider,
            Provider<DateFormatter> dateFormatterProvider) {
        assert calendarProvider != null;
        this.calendarProvider = calendarProvider;
        assert dateFormatterProvider != null;
        this.dateFormatterProvider = dateFormatterProvider;
    }

    @Override
    public DayLabelProvider get() {
        // The calendar is resolved before the formatter, left to right, and both are fetched anew
        // on each get; a null DayLabelProvider raises NullPointerException.
        return Preconditions.checkNotNull(AppModule.provideTvGuideHandset(calendarProvider.get(), dateFormatterProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Takes only the two providers, so callers pass no module here.
     */
    public static Factory<DayLabelProvider> create(Provider<CalendarProvider> calendarProvider,
            Provider<DateFormatter> dateFormatterProvider) {
        return new TvGuideProvidesFactory(calendarProvider, dateFormatterProvider);
    }
}
