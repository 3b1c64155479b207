/*
 * Provides a new RetrofitAdvertServiceFactory on every get(), taking the AdvertAsset and
 * OkHttpClient from their providers at call time. The constructor is private, so create() is the
 * only entry point.
 */
package com.welravel.everywhereadvert.datasource.network;

import com.welravel.everywhereadvert.advert.model.AdvertAsset;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class RetrofitAdvertServiceFactoryFactory implements Factory {

    private final Provider<AdvertAsset> advertAssetProvider;

    private final Provider<OkHttpClient> okHttpClientProvider;

    @Override
    public final Object get() {
        // Each factory built here keeps the asset and client returned at this moment. Services it
        // creates later use exactly those.
        return new RetrofitAdvertServiceFactory(advertAssetProvider.get(), okHttpClientProvider.get());
    }

    private RetrofitAdvertServiceFactoryFactory(Provider<AdvertAsset> advertAssetProvider, Provider<OkHttpClient> okHttpClientProvider) {
        assert advertAssetProvider != null;
        this.advertAssetProvider = advertAssetProvider;
        assert okHttpClientProvider != null;
        this.okHttpClientProvider = okHttpClientProvider;
    }
    public static Factory<com.welravel.everywhereadvert.datasource.network.RetrofitAdvertServiceFactory> create(Provider<AdvertAsset> advertAssetProvider, Provider<OkHttpClient> okHttpClientProvider) {
        return new RetrofitAdvertServiceFactoryFactory(advertAssetProvider, okHttpClientProvider);
    }
}
