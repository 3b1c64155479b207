/*
 * Supplies a TerritoryProvider built as a ConfigurationLocationSource from the Android resource
 * Configuration and a TerritoryResolver. Unlike LocationClientFactory and LocationProviderFactory,
 * it takes no LocationModule and holds only its two providers.
 */
package com.welravel.uma.app.location;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.welravel.bootstrap.addons.location.mapper.TerritoryResolver;
import com.welravel.bootstrap.addons.location.service.ConfigurationLocationSource;
import com.welravel.bootstrap.uma.steps.territory.TerritoryProvider;

import javax.inject.Provider;

public final class LocationServiceFactory implements Factory {
    private final Provider<Context> contextProvider;
    private final Provider<TerritoryResolver> stateProvider;

    @Override
    public final Object get() {
        Context context = this.contextProvider.get();
        TerritoryResolver territoryResolver = this.stateProvider.get();
        // The Configuration is fetched from the Context's resources at the moment get() runs, so
        // each call uses whatever those resources hold then.
        return Preconditions.checkNotNull(new ConfigurationLocationSource(context.getResources().getConfiguration(), territoryResolver), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Asserts run only with assertions enabled; otherwise a null provider fails later, at get().
     */
    private LocationServiceFactory(Provider<Context> util, Provider<TerritoryResolver> view) {
        assert util != null;
        this.contextProvider = util;
        assert view != null;
        this.stateProvider = view;
    }

    public static Factory<TerritoryProvider> create(Provider<Context> util, Provider<TerritoryResolver> view) {
        return new LocationServiceFactory(util, view);
    }
}
