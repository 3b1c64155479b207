/*
 * Supplies a fresh LocaleResolver, built with no arguments, on each get() call; create() always
 * returns the one shared enum INSTANCE, which holds no state.
 */
package com.welravel.uma.app.location;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.welravel.bootstrap.addons.location.mapper.LocaleResolver;

public enum LocationHelperFactory implements Factory<LocaleResolver> {
    INSTANCE;

    @Override
    public final LocaleResolver get() {
        return Preconditions.checkNotNull(new LocaleResolver(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<LocaleResolver> create() {
        return INSTANCE;
    }
}
