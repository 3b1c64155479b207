/*
 * Dagger factory that wraps the injected DateFormat in a new TimeParser each time get() is called.
 */
package com.welravel.uma.app.di.settings.providers;

import java.text.DateFormat;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.welravel.uma.app.settings.recentlywatched.details.TimeParser;

public final class DetailsFactory
        implements Factory {
    private final ClientModule module;

    private final Provider<DateFormat> dateFormatProvider;

    @Override
    public final Object get() {
        final DateFormat dateFormat = dateFormatProvider.get();
        // A constructor result is never null, so this check only states the binding's non-null
        // contract; any caching of the parser is left to whoever wraps this factory.
        return Preconditions.checkNotNull(new TimeParser(dateFormat), "Cannot return null from a non-@Nullable @Provides method");
    }

    private DetailsFactory(ClientModule module, Provider<DateFormat> dateFormatProvider) {
        assert module != null;
        this.module = module;
        assert dateFormatProvider != null;
        this.dateFormatProvider = dateFormatProvider;
    }

    public static Factory<TimeParser> create(ClientModule module, Provider<DateFormat> dateFormatProvider) {
        return new DetailsFactory(module, dateFormatProvider);
    }
}
