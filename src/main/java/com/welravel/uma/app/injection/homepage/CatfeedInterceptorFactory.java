package com.welravel.uma.app.injection.homepage;

import com.welravel.uma.app.qms.common.presenters.catfeed.net.CatFeedNetworkClient;
import com.welravel.uma.ethan.api.client.http.HttpClientFactory;

import java.util.List;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.Interceptor;

/**
 * Dagger factory creating a CatFeedNetworkClient from a list of OkHttp interceptors and an
 * HttpClientFactory.
 */
public final class CatfeedInterceptorFactory implements Factory {
    private final Provider<List<Interceptor>> interceptorsProvider;
    private final Provider<HttpClientFactory> clientProvider;

    private CatfeedInterceptorFactory(Provider<List<Interceptor>> provider, Provider<HttpClientFactory> provider2) {
        assert provider != null;
        this.interceptorsProvider = provider;
        assert provider2 != null;
        this.clientProvider = provider2;
    }

    @Override
    public final Object get() {
        // The interceptor list is passed as the provider returns it; an empty list is accepted,
        // and a new client is built on every call.
        return Preconditions.checkNotNull(new CatFeedNetworkClient(this.interceptorsProvider.get(), this.clientProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<CatFeedNetworkClient> create(Provider<List<Interceptor>> provider, Provider<HttpClientFactory> provider2) {
        return new CatfeedInterceptorFactory(provider, provider2);
    }
}
