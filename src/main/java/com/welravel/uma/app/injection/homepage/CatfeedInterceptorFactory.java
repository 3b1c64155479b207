/*
 * Dagger factory that supplies a CatFeedNetworkClient from the same two inputs as the synchronous
 * client factory: a list of OkHttp interceptors and an HttpClientFactory. Each get call fetches
 * both providers and builds a new client instance.
 */
package com.welravel.uma.app.injection.homepage;

import com.welravel.uma.app.qms.common.presenters.catfeed.net.CatFeedNetworkClient;
import com.welravel.uma.ethan.api.client.http.HttpClientFactory;

import java.util.List;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.Interceptor;

public final class CatfeedInterceptorFactory implements Factory {
    private final Provider<List<Interceptor>> interceptorsProvider;
    private final Provider<HttpClientFactory> httpClientFactoryProvider;

    private CatfeedInterceptorFactory(Provider<List<Interceptor>> interceptorsProvider, Provider<HttpClientFactory> httpClientFactoryProvider) {
        // These checks run only when assertions are enabled; otherwise a null provider throws
        // NullPointerException at the first get call.
        assert interceptorsProvider != null;
        this.interceptorsProvider = interceptorsProvider;
        assert httpClientFactoryProvider != null;
        this.httpClientFactoryProvider = httpClientFactoryProvider;
    }

    @Override
    public final Object get() {
        return Preconditions.checkNotNull(new CatFeedNetworkClient(this.interceptorsProvider.get(), this.httpClientFactoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<CatFeedNetworkClient> create(Provider<List<Interceptor>> interceptorsProvider, Provider<HttpClientFactory> httpClientFactoryProvider) {
        return new CatfeedInterceptorFactory(interceptorsProvider, httpClientFactoryProvider);
    }
}
