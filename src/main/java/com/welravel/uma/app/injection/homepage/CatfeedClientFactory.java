/*
 * Dagger factory that supplies a SyncCatFeedNetworkClient built from a list of OkHttp interceptors
 * and an HttpClientFactory. create stores the two providers. Each get call fetches both and
 * constructs a new client, so clients made through this factory share only what those providers
 * themselves return.
 */
package com.welravel.uma.app.injection.homepage;

import com.welravel.uma.app.qms.common.presenters.catfeed.net.SyncCatFeedNetworkClient;
import com.welravel.uma.ethan.api.client.http.HttpClientFactory;

import java.util.List;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.Interceptor;

public final class CatfeedClientFactory implements Factory {
    private final Provider<List<Interceptor>> interceptorsProvider;
    private final Provider<HttpClientFactory> httpClientFactoryProvider;

    private CatfeedClientFactory(Provider<List<Interceptor>> interceptorsProvider, Provider<HttpClientFactory> httpClientFactoryProvider) {
        assert interceptorsProvider != null;
        this.interceptorsProvider = interceptorsProvider;
        assert httpClientFactoryProvider != null;
        this.httpClientFactoryProvider = httpClientFactoryProvider;
    }

    @Override
    public final Object get() {
        // Interceptors are fetched before the HTTP client factory, in the order the
        // SyncCatFeedNetworkClient constructor takes them.
        return Preconditions.checkNotNull(new SyncCatFeedNetworkClient(this.interceptorsProvider.get(), this.httpClientFactoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<SyncCatFeedNetworkClient> create(Provider<List<Interceptor>> interceptorsProvider, Provider<HttpClientFactory> httpClientFactoryProvider) {
        return new CatfeedClientFactory(interceptorsProvider, httpClientFactoryProvider);
    }
}
