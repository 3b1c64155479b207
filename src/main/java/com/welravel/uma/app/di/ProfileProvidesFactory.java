package com.welravel.uma.app.di;

import a.a.b_2;
import a.a.d;

import com.welravel.uma.app.genre.GenreManager;

/**
 * Factory for the {@link GenreManager} provided by {@link AppModule}.
 */
public enum ProfileProvidesFactory implements b_2<GenreManager> {
    INSTANCE;

    /**
     * The same INSTANCE is shared by all callers, because the factory has no fields.
     */
    @Override
    public GenreManager get() {
        return d.a(AppModule.provideQueue(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static b_2<GenreManager> create() {
        return INSTANCE;
    }
}
