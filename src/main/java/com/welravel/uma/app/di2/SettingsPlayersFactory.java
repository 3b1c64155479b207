package com.welravel.uma.app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.welravel.uma.app.common.transform.Transform;
import com.welravel.uma.app.settings.languages.LanguageSettings;
import com.sky.playerframework.player.coreplayer.api.player.StreamInfo;

import java.util.List;

import javax.inject.Provider;

/**
 * Class that creates the Transform instance for the stream info list
 */

public final class SettingsPlayersFactory implements Factory<Transform<List<StreamInfo>>> {
    /**
     * Read again on each get() call, so every Transform reflects the language settings current at
     * that moment.
     */
    private final Provider<LanguageSettings> settingsStore;

    @Override
    public final Transform<List<StreamInfo>> get() {
        // A null Transform from the module throws NullPointerException here rather than being
        // injected.
        return Preconditions.checkNotNull(PlayerModule.createSubtitlesSessionSource(settingsStore.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * The assert checks only when assertions are enabled.
     */
    private SettingsPlayersFactory(Provider<LanguageSettings> settingsStore) {
        assert settingsStore != null;
        this.settingsStore = settingsStore;
    }

    /**
     * Creates the factory for the stream info Transform instance
     * @param settingsStore the language settings
     * @return the Transform factory
     */
    public static Factory<Transform<List<StreamInfo>>> create(Provider<LanguageSettings> settingsStore) {
        return new SettingsPlayersFactory(settingsStore);
    }
}
