package com.welravel.uma.app.di;

import a.a.b_2;
import a.a.d;

import com.welravel.uma.app.settings.SettingsConfig;

/**
 * Factory for the {@link SettingsConfig} provided by {@link AppModule}.
 */
public final class SettingsProvidesFactory implements b_2<SettingsConfig> {
    private final AppModule module;

    private SettingsProvidesFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    /**
     * The stored module is not used here, because provideSettings is static and takes no
     * arguments.
     */
    @Override
    public SettingsConfig get() {
        return d.a(AppModule.provideSettings(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static b_2<SettingsConfig> create(AppModule module) {
        return new SettingsProvidesFactory(module);
    }
}
