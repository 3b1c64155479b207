package com.welravel.uma.app.location;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Enum singleton supplying the fixed base URL used as the location init URL.
 */
public enum InitUrlFactory implements Factory<String> {
    INSTANCE;

    @Override
    public final String get() {
        // The system property "uma.location.url" points the app at another location server.
        return Preconditions.checkNotNull(System.getProperty("uma.location.url", "https://init.provider.example"), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<String> create() {
        return INSTANCE;
    }
}
