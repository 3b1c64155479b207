/*
 * Builds the location client factory from the bootstrap service package, which shares this class's
 * simple name and is therefore written fully qualified. Each get() call reads the init URL and the
 * OkHttp interceptor list from their providers, then passes both to its constructor along with a
 * new Gson converter factory.
 */
package com.welravel.uma.app.location;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.welravel.bootstrap.addons.ServiceFactory;
import com.welravel.bootstrap.addons.location.service.api.LocationClient;

import java.util.List;

import javax.inject.Provider;

import okhttp3.Interceptor;

import retrofit2.converter.gson.GsonConverterFactory;

public final class LocationClientFactory implements Factory {
    private final LocationModule module;
    private final Provider<String> urlProvider;
    private final Provider<List<Interceptor>> interceptorsProvider;

    @Override
    public final Object get() {
        String initUrl = this.urlProvider.get();
        List interceptors = this.interceptorsProvider.get();
        // A null URL or list from a provider is passed on unchanged; only the built client factory
        // itself is null-checked.
        return Preconditions.checkNotNull(new com.welravel.bootstrap.addons.location.service.LocationClientFactory(initUrl, GsonConverterFactory.create(), interceptors), "Cannot return null from a non-@Nullable @Provides method");
    }

    private LocationClientFactory(LocationModule diContract, Provider<String> diContract2, Provider<List<Interceptor>> diContract3) {
        assert diContract != null;
        this.module = diContract;
        assert diContract2 != null;
        this.urlProvider = diContract2;
        assert diContract3 != null;
        this.interceptorsProvider = diContract3;
    }

    /**
     * The class implements raw Factory, so create() hands it back under the generic type callers
     * expect through an unchecked conversion.
     */
    public static Factory<ServiceFactory<LocationClient>> create(LocationModule diContract, Provider<String> diContract2, Provider<List<Interceptor>> diContract3) {
        return new LocationClientFactory(diContract, diContract2, diContract3);
    }
}
