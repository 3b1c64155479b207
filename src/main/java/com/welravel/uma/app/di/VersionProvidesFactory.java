package com.welravel.uma.app.di;

import a.a.b_2;
import a.a.d;

import com.welravel.uma.utils.DiskSpace;

/**
 * Factory for the {@link DiskSpace} provided by {@link AppModule}.
 */
public final class VersionProvidesFactory implements b_2<DiskSpace> {
    private final AppModule module;

    private VersionProvidesFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    /**
     * provideStringUtils is static, so the held module plays no part in the result.
     */
    @Override
    public DiskSpace get() {
        return d.a(AppModule.provideStringUtils(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static b_2<DiskSpace> create(AppModule module) {
        return new VersionProvidesFactory(module);
    }
}
