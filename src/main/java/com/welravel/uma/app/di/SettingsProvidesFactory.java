/*
 * Yields a SettingsConfig from the static, argument-free AppModule.provideSettings on each get,
 * and throws NullPointerException if it is null.
 */
package com.welravel.uma.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.welravel.uma.app.settings.SettingsConfig;

/**
 * Factory for the {@link SettingsConfig} provided by {@link AppModule}.
 */
public final class SettingsProvidesFactory implements Factory<SettingsConfig> {
    private final AppModule module;

    private SettingsProvidesFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public SettingsConfig get() {
        // Nothing is cached here, so two calls to get return the same object only if
        // provideSettings itself returns one.
        return Preconditions.checkNotNull(AppModule.provideSettings(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<SettingsConfig> create(AppModule module) {
        return new SettingsProvidesFactory(module);
    }
}
