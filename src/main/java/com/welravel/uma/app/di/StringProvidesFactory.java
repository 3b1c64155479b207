package com.welravel.uma.app.di;

import a.a.b_2;
import a.a.d;

/**
 * Factory for the string provided by {@link AppModule}.
 */
public enum StringProvidesFactory implements b_2<String> {
    /**
     * The single enum constant is the only instance, because the factory holds no state.
     */
    INSTANCE;

    @Override
    public String get() {
        return d.a(AppModule.provideSearchUrl(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Always returns the same INSTANCE.
     */
    public static b_2<String> create() {
        return INSTANCE;
    }
}
