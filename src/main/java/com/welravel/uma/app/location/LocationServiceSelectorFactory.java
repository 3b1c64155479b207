/*
 * Chooses which LocationService to build from the territory that BuildInfo reports. Each get()
 * call reads all five providers up front, then switches on getTerritory(): UK, IT, DE and AT each
 * get their own LocationService subtype, and any other territory gets the base LocationService.
 * Every branch passes the same client factory, territory resolver, timestamp converter and load
 * callback in the same order, so the branches differ only in the class they build. create()
 * exposes the result as a TerritoryProvider.
 */
package com.welravel.uma.app.location;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.welravel.bootstrap.addons.ServiceFactory;
import com.welravel.bootstrap.addons.location.mapper.TerritoryResolver;
import com.welravel.bootstrap.addons.location.service.AustriaLocationService;
import com.welravel.bootstrap.addons.location.service.GermanyLocationService;
import com.welravel.bootstrap.addons.location.service.ItalyLocationService;
import com.welravel.bootstrap.addons.location.service.LocationService;
import com.welravel.bootstrap.addons.location.service.UkLocationService;
import com.welravel.bootstrap.addons.location.service.api.LocationClient;
import com.welravel.bootstrap.addons.location.service.api.LocationResponse;
import com.welravel.bootstrap.uma.steps.territory.TerritoryProvider;
import com.welravel.common.Converter;
import com.welravel.common.LoadCallback;
import com.welravel.uma.app.common.BuildInfo;

import javax.inject.Provider;

public final class LocationServiceSelectorFactory implements Factory {
    /**
     * The fields hold providers, not values, so nothing is fetched until get() runs; each get()
     * call asks every provider exactly once.
     */
    private final Provider<ServiceFactory<LocationClient>> locationClientFactoryProvider;
    private final Provider<TerritoryResolver> territoryResolverProvider;
    private final Provider<Converter<LocationResponse.Timestamp, com.welravel.bootstrap.uma.steps.territory.time.Timestamp>> timestampConverterProvider;
    private final Provider<LoadCallback> loadCallbackProvider;
    private final Provider<BuildInfo> buildInfoProvider;

    @Override
    public final Object get() {
        LocationService locationService;
        ServiceFactory<LocationClient> client = this.locationClientFactoryProvider.get();
        TerritoryResolver state = this.territoryResolverProvider.get();
        Converter<LocationResponse.Timestamp, com.welravel.bootstrap.uma.steps.territory.time.Timestamp> locationObserver = this.timestampConverterProvider.get();
        LoadCallback callback = this.loadCallbackProvider.get();
        // BuildInfo is read only to pick the branch and is not passed to the service that gets
        // built.
        BuildInfo appConfig = this.buildInfoProvider.get();
        // getTerritory() must not return null; switching on a null enum throws
        // NullPointerException.
        switch (appConfig.getTerritory()) {
            case UK: {
                locationService = new UkLocationService(client, state, locationObserver, callback);
                break;
            }
            // Example: if getTerritory() returns IT, the UK case is skipped and
            // ItalyLocationService(client, state, locationObserver, callback) is built.
            case IT: {
                locationService = new ItalyLocationService(client, state, locationObserver, callback);
                break;
            }
            case DE: {
                locationService = new GermanyLocationService(client, state, locationObserver, callback);
                break;
            }
            case AT: {
                locationService = new AustriaLocationService(client, state, locationObserver, callback);
                break;
            }
            // Any territory other than the four listed lands here and gets the base
            // LocationService.
            default: {
                locationService = new LocationService(client, state, locationObserver, callback);
            }
        }
        return Preconditions.checkNotNull(locationService, "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * The asserts only run with assertions enabled; otherwise a null provider is stored and fails
     * at get().
     */
    private LocationServiceSelectorFactory(Provider<ServiceFactory<LocationClient>> locationClientFactoryProvider, Provider<TerritoryResolver> territoryResolverProvider, Provider<Converter<LocationResponse.Timestamp, com.welravel.bootstrap.uma.steps.territory.time.Timestamp>> timestampConverterProvider, Provider<LoadCallback> loadCallbackProvider, Provider<BuildInfo> buildInfoProvider) {
        assert (locationClientFactoryProvider != null);
        this.locationClientFactoryProvider = locationClientFactoryProvider;
        assert (territoryResolverProvider != null);
        this.territoryResolverProvider = territoryResolverProvider;
        assert (timestampConverterProvider != null);
        this.timestampConverterProvider = timestampConverterProvider;
        assert (loadCallbackProvider != null);
        this.loadCallbackProvider = loadCallbackProvider;
        assert (buildInfoProvider != null);
        this.buildInfoProvider = buildInfoProvider;
    }

    /**
     * Each call returns a new factory whose only state is its providers; the raw Factory is handed
     * back as Factory<TerritoryProvider> by unchecked conversion.
     */
    public static Factory<TerritoryProvider> create(Provider<ServiceFactory<LocationClient>> locationClientFactoryProvider, Provider<TerritoryResolver> territoryResolverProvider, Provider<Converter<LocationResponse.Timestamp, com.welravel.bootstrap.uma.steps.territory.time.Timestamp>> timestampConverterProvider, Provider<LoadCallback> loadCallbackProvider, Provider<BuildInfo> buildInfoProvider) {
        return new LocationServiceSelectorFactory(locationClientFactoryProvider, territoryResolverProvider, timestampConverterProvider, loadCallbackProvider, buildInfoProvider);
    }
}
