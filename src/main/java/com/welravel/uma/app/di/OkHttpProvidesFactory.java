/*
 * Creates an OkHttpClient by handing the HttpClientFactory from its single provider to the static
 * AppModule.provideHttpClient; it keeps no module reference.
 */
package com.welravel.uma.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.welravel.uma.ethan.api.client.http.HttpClientFactory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Factory for the {@link OkHttpClient} provided by {@link AppModule#provideHttpClient}.
 */
public final class OkHttpProvidesFactory implements Factory<OkHttpClient> {
    private final Provider<HttpClientFactory> provider;

    private OkHttpProvidesFactory(Provider<HttpClientFactory> provider) {
        assert provider != null;
        this.provider = provider;
    }

    @Override
    public OkHttpClient get() {
        // A fresh HttpClientFactory lookup happens on each get, so whether clients are shared
        // depends on that provider and on provideHttpClient, not on this class.
        return Preconditions.checkNotNull(AppModule.provideHttpClient(provider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<OkHttpClient> create(Provider<HttpClientFactory> provider) {
        return new OkHttpProvidesFactory(provider);
    }
}
