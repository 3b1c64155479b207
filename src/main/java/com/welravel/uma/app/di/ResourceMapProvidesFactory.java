package com.welravel.uma.app.di;

import android.content.res.Resources;

import com.welravel.uma.utils.date.CalendarProvider;
import com.welravel.uma.utils.date.DateFormatter;

import a.a.b_2;
import a.a.d;

import javax.inject.Provider;

/**
 * Factory for the {@link DateFormatter} provided by {@link AppModule}.
 */
public final class ResourceMapProvidesFactory implements b_2<DateFormatter> {
    private final AppModule module;

    private final Provider<Resources> resourcesProvider;

    private final Provider<CalendarProvider> dependencyProvider;

    private ResourceMapProvidesFactory(AppModule module, Provider<Resources> resourcesProvider,
            Provider<CalendarProvider> dependencyProvider) {
        assert module != null;
        this.module = module;
        assert resourcesProvider != null;
        this.resourcesProvider = resourcesProvider;
        assert dependencyProvider != null;
        this.dependencyProvider = dependencyProvider;
    }

    /**
     * Resources are resolved first, then the CalendarProvider, following the argument order of
     * provideUtilsFormatter.
     */
    @Override
    public DateFormatter get() {
        return d.a(AppModule.provideUtilsFormatter(resourcesProvider.get(),
                dependencyProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static b_2<DateFormatter> create(AppModule module,
            Provider<Resources> resourcesProvider, Provider<CalendarProvider> dependencyProvider) {
        return new ResourceMapProvidesFactory(module, resourcesProvider, dependencyProvider);
    }
}
