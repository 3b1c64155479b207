/*
 * Enum singleton that yields a GenreManager from the static, argument-free AppModule.provideQueue
 * and throws NullPointerException if it returns null.
 */
package com.welravel.uma.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.welravel.uma.app.genre.GenreManager;

/**
 * Factory for the {@link GenreManager} provided by {@link AppModule}.
 */
public enum ProfileProvidesFactory implements Factory<GenreManager> {
    INSTANCE;

    @Override
    public GenreManager get() {
        return Preconditions.checkNotNull(AppModule.provideQueue(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * It is stateless, so the single INSTANCE serves every caller.
     */
    public static Factory<GenreManager> create() {
        return INSTANCE;
    }
}
