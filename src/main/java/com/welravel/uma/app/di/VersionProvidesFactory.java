/*
 * Supplies a DiskSpace from the static, argument-free AppModule.provideStringUtils and throws
 * NullPointerException if that returns null.
 */
package com.welravel.uma.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.welravel.uma.utils.DiskSpace;

/**
 * Factory for the {@link DiskSpace} provided by {@link AppModule}.
 */
public final class VersionProvidesFactory implements Factory<DiskSpace> {
    private final AppModule module;

    private VersionProvidesFactory(AppModule module) {
        // The module reference is checked only by a Java assert, which runs only when assertions
        // are enabled.
        assert module != null;
        this.module = module;
    }

    @Override
    public DiskSpace get() {
        return Preconditions.checkNotNull(AppModule.provideStringUtils(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<DiskSpace> create(AppModule module) {
        return new VersionProvidesFactory(module);
    }
}
