/*
 * Gathers eight collaborators into one object: a mapper from options to territories, territory
 * storage, a preference store, a configuration step, a login view, a DRM instance with its config
 * source, and a region state store. Each is assigned once to a final public field, so the set can
 * be passed as a single argument. Nothing here checks or calls them. The @NonNull annotations only
 * document that each argument is expected to be non-null.
 */
package com.welravel.uma.app.settings.languages.input;

import android.support.annotation.NonNull;

import com.welravel.bootstrap.uma.steps.drm.Drm;
import com.welravel.bootstrap.uma.steps.drm.props.DrmConfigSource;
import com.welravel.bootstrap.uma.steps.territory.model.TerritoryStorage;
import com.welravel.uma.app.common.l.PreferenceStore;
import com.welravel.uma.app.configuration.ConfigurationStep;
import com.welravel.uma.app.login.LoginView;
import com.welravel.uma.app.region.RegionStateStore;
import com.welravel.uma.app.settings.languages.mapper.ItemToCountryMapper;

public final class SettingsDependencies {
    /**
     * Typed ItemToCountryMapper despite its name: it converts a chosen Option back to a Territory
     * by matching labels.
     */
    public final ItemToCountryMapper settingsStore;
    public final TerritoryStorage countryProvider;
    /**
     * Holds a PreferenceStore; rely on the type rather than the field name.
     */
    public final PreferenceStore eventBus;
    public final ConfigurationStep configuration;
    public final LoginView login;
    /**
     * The DRM pair: this field holds the Drm instance and the next one holds the DrmConfigSource.
     */
    public final Drm bootstrapStep;
    public final DrmConfigSource bootstrapStepRunner;
    /**
     * Holds a RegionStateStore; rely on the type rather than the field name.
     */
    public final RegionStateStore featureFlags;

    /**
     * Constructor
     *
     * @param settingsStore      option to country mapper
     * @param countryProvider    territory storage
     * @param eventBus           preference store
     * @param configuration      configuration
     * @param login              login view
     * @param bootstrapStep      bootstrapStep
     * @param bootstrapStepRunner drm config source
     * @param featureFlags       region state store
     */
    public SettingsDependencies(@NonNull final ItemToCountryMapper settingsStore,
                                @NonNull final TerritoryStorage countryProvider,
                                @NonNull final PreferenceStore eventBus,
                                @NonNull final ConfigurationStep configuration,
                                @NonNull final LoginView login,
                                @NonNull final Drm bootstrapStep,
                                @NonNull final DrmConfigSource bootstrapStepRunner,
                                @NonNull final RegionStateStore featureFlags) {
        this.settingsStore = settingsStore;
        this.countryProvider = countryProvider;
        this.eventBus = eventBus;
        this.configuration = configuration;
        this.login = login;
        this.bootstrapStep = bootstrapStep;
        this.bootstrapStepRunner = bootstrapStepRunner;
        this.featureFlags = featureFlags;
    }
}
