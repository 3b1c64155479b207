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
    private final Provider<CalendarProvider> dependencyProvider;

    private final Provider<DateFormatter> resourcesProvider;

    /**
     * Both providers are required; with assertions disabled, a null one fails only when get runs.
     */
    private TvGuideProvidesFactory(Provider<CalendarProvider> dependencyProvider,
            Provider<DateFormatter> resourcesProvider) {
        assert dependencyProvider != null;
        this.dependencyProvider = dependencyProvider;
        assert resourcesProvider != null;
        this.resourcesProvider = resourcesProvider;
    }

    @Override
    public DayLabelProvider get() {
        // The calendar argument is resolved before the formatter, because Java evaluates arguments
        // left to right.
        return Preconditions.checkNotNull(AppModule.provideTvGuideHandset(dependencyProvider.get(), resourcesProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<DayLabelProvider> create(Provider<CalendarProvider> dependencyProvider,
            Provider<DateFormatter> resourcesProvider) {
        return new TvGuideProvidesFactory(dependencyProvider, resourcesProvider);
    }
}
