/*
 * Enum singleton supplying the String from the static AppModule.provideSearchUrl; a null value
 * raises NullPointerException.
 */
package com.welravel.uma.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for the string provided by {@link AppModule}.
 */
public enum StringProvidesFactory implements Factory<String> {
    INSTANCE;

    @Override
    public String get() {
        return Preconditions.checkNotNull(AppModule.provideSearchUrl(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<String> create() {
        // The stateless INSTANCE is shared by all callers.
        return INSTANCE;
    }
}
