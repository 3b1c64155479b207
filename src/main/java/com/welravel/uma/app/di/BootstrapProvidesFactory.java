/*
 * Adapts the static AppModule.provideCalendarProvider method to the Factory interface. Each get
 * resolves a TimeSource from the provider and rejects a null result.
 */
package com.welravel.uma.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.welravel.bootstrap.uma.steps.clock.TimeSource;
import com.welravel.uma.utils.date.CalendarProvider;

import javax.inject.Provider;

/**
 * Factory for the {@link CalendarProvider} provided by {@link AppModule}.
 */
public final class BootstrapProvidesFactory implements Factory<CalendarProvider> {
    private final AppModule module;

    private final Provider<TimeSource> provider;

    /**
     * Java assert checks run only when assertions are enabled; otherwise a null provider is stored
     * and fails later with NullPointerException when get calls it.
     */
    private BootstrapProvidesFactory(AppModule module, Provider<TimeSource> provider) {
        assert module != null;
        this.module = module;
        assert provider != null;
        this.provider = provider;
    }

    @Override
    public CalendarProvider get() {
        return Preconditions.checkNotNull(AppModule.provideCalendarProvider(provider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<CalendarProvider> create(AppModule module, Provider<TimeSource> provider) {
        return new BootstrapProvidesFactory(module, provider);
    }
}
