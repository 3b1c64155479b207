/*
 * Builds a new AdvertDataSourceImpl on every get(), fetching the short- and long-timeout services,
 * the AdvertAsset and the MapperFactory from four providers at that moment. Both service providers
 * have the same type and are told apart only by position. Swapping them at create() would silently
 * swap which requests get which timeout. The constructor is private and reachable only through
 * create(). Its asserts check the providers for null only when the JVM runs with assertions
 * enabled.
 */
package com.welravel.everywhereadvert.datasource.network;

import com.welravel.everywhereadvert.advert.model.AdvertAsset;
import com.welravel.everywhereadvert.datasource.network.mapper.MapperFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdvertDataSourceImplFactory implements Factory {

    private final Provider<com.welravel.everywhereadvert.datasource.network.AdvertService> shortTimeoutServiceProvider;

    private final Provider<com.welravel.everywhereadvert.datasource.network.AdvertService> longTimeoutServiceProvider;

    private final Provider<AdvertAsset> advertAssetProvider;

    private final Provider<MapperFactory> mapperFactoryProvider;

    @Override
    public final Object get() {
        // The argument order must match the constructor: the short-timeout service first, then the
        // long-timeout one. If the AdvertAsset provider returns null, the constructor throws
        // IllegalArgumentException from this call.
        return new com.welravel.everywhereadvert.datasource.network.AdvertDataSourceImpl(shortTimeoutServiceProvider.get(), longTimeoutServiceProvider.get(), advertAssetProvider.get(), mapperFactoryProvider.get());
    }

    private AdvertDataSourceImplFactory(Provider<com.welravel.everywhereadvert.datasource.network.AdvertService> shortTimeoutServiceProvider, Provider<com.welravel.everywhereadvert.datasource.network.AdvertService> longTimeoutServiceProvider, Provider<AdvertAsset> advertAssetProvider, Provider<MapperFactory> mapperFactoryProvider) {
        assert shortTimeoutServiceProvider != null;
        this.shortTimeoutServiceProvider = shortTimeoutServiceProvider;
        assert longTimeoutServiceProvider != null;
        this.longTimeoutServiceProvider = longTimeoutServiceProvider;
        assert advertAssetProvider != null;
        this.advertAssetProvider = advertAssetProvider;
        assert mapperFactoryProvider != null;
        this.mapperFactoryProvider = mapperFactoryProvider;
    }
    public static Factory<com.welravel.everywhereadvert.datasource.network.AdvertDataSourceImpl> create(Provider<com.welravel.everywhereadvert.datasource.network.AdvertService> shortTimeoutServiceProvider, Provider<com.welravel.everywhereadvert.datasource.network.AdvertService> longTimeoutServiceProvider, Provider<AdvertAsset> advertAssetProvider, Provider<MapperFactory> mapperFactoryProvider) {
        return new com.welravel.everywhereadvert.datasource.network.AdvertDataSourceImplFactory(shortTimeoutServiceProvider, longTimeoutServiceProvider, advertAssetProvider, mapperFactoryProvider);
    }
}
