/*
 * Builds a LocaleUpdater from territory storage, location constants and a LocaleResolver. Each
 * get() asks the three providers once, in that order, and passes their values to the LocaleUpdater
 * constructor in the same order. create() exposes the raw factory as a Factory<LocaleUpdater>.
 */
package com.welravel.uma.app.location;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.welravel.bootstrap.addons.location.mapper.LocaleResolver;
import com.welravel.bootstrap.uma.steps.territory.model.TerritoryStorage;
import com.welravel.uma.app.locale.LocaleUpdater;

import javax.inject.Provider;

public final class LocationStepFactory implements Factory {
    private final Provider<TerritoryStorage> stepProvider;
    private final Provider<com.welravel.bootstrap.addons.location.constants.LocationConstants> locationProvider;
    private final Provider<LocaleResolver> helperProvider;

    @Override
    public final Object get() {
        // By type, helper holds the LocationConstants and locationConstants holds the
        // LocaleResolver; the constructor takes storage, then constants, then the resolver, so
        // keep that order when editing.
        TerritoryStorage provider = this.stepProvider.get();
        com.welravel.bootstrap.addons.location.constants.LocationConstants helper = this.locationProvider.get();
        LocaleResolver locationConstants = this.helperProvider.get();
        return Preconditions.checkNotNull(new LocaleUpdater(provider, helper, locationConstants), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Parameters map by type: resolver supplies the TerritoryStorage, constants the
     * LocationConstants and summary the LocaleResolver.
     */
    private LocationStepFactory(Provider<TerritoryStorage> resolver, Provider<com.welravel.bootstrap.addons.location.constants.LocationConstants> constants, Provider<LocaleResolver> summary) {
        assert resolver != null;
        this.stepProvider = resolver;
        assert constants != null;
        this.locationProvider = constants;
        assert summary != null;
        this.helperProvider = summary;
    }

    public static Factory<LocaleUpdater> create(Provider<TerritoryStorage> resolver, Provider<com.welravel.bootstrap.addons.location.constants.LocationConstants> constants, Provider<LocaleResolver> summary) {
        return new LocationStepFactory(resolver, constants, summary);
    }
}
