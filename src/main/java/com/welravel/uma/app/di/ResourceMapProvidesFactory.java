/*
 * Builds a DateFormatter by calling the static AppModule.provideUtilsFormatter with Android
 * Resources and a CalendarProvider, each from its own provider. CalendarProvider is the type
 * BootstrapProvidesFactory produces, and DateFormatter is an input type of TvGuideProvidesFactory.
 * Together the three factories link TimeSource to DayLabelProvider by type.
 */
package com.welravel.uma.app.di;

import android.content.res.Resources;

import com.welravel.uma.utils.date.CalendarProvider;
import com.welravel.uma.utils.date.DateFormatter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for the {@link DateFormatter} provided by {@link AppModule}.
 */
public final class ResourceMapProvidesFactory implements Factory<DateFormatter> {
    private final AppModule module;

    private final Provider<Resources> resourcesProvider;

    private final Provider<CalendarProvider> calendarProvider;

    private ResourceMapProvidesFactory(AppModule module, Provider<Resources> resourcesProvider,
            Provider<CalendarProvider> calendarProvider) {
        assert module != null;
        this.module = module;
        assert resourcesProvider != null;
        this.resourcesProvider = resourcesProvider;
        assert calendarProvider != null;
        this.calendarProvider = calendarProvider;
    }

    @Override
    public DateFormatter get() {
        // Resources is resolved before the CalendarProvider because Java evaluates arguments left
        // to right, and both lookups repeat on every get.
        return Preconditions.checkNotNull(AppModule.provideUtilsFormatter(resourcesProvider.get(),
                calendarProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<DateFormatter> create(AppModule module,
            Provider<Resources> resourcesProvider, Provider<CalendarProvider> calendarProvider) {
        return new ResourceMapProvidesFactory(module, resourcesProvider, calendarProvider);
    }
}
