/*
 * Dagger factory that builds a Retrofit implementation of OnDemandContentDetailsClient. get()
 * takes the base URL from the injected TvsConfiguration, uses the injected OkHttpClient for
 * transport and registers a Gson converter. The client's methods then become HTTP calls against
 * that URL, with JSON bodies mapped by Gson.
 */
package com.welravel.uma.app.di.settings.providers;

import com.welravel.uma.app.configuration.model.TvsConfiguration;
import com.welravel.uma.app.settings.recentlywatched.details.OnDemandContentDetailsClient;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class OnDemandClientFactory
        implements Factory {
    private final ClientModule module;

    private final Provider<TvsConfiguration> configurationProvider;

    private final Provider<OkHttpClient> okHttpClientProvider;

    @Override
    public final Object get() {
        final TvsConfiguration configuration = configurationProvider.get();
        final OkHttpClient okHttpClient = okHttpClientProvider.get();

        // Retrofit rejects a null base URL, and also one whose path does not end in '/', so
        // vodDetailsUrl must have that form or get() throws.
        final Retrofit retrofit = new Retrofit.Builder().baseUrl(configuration.vodDetailsUrl).client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create()).build();
        // A new Retrofit instance and a new client proxy are built on each get() unless the caller
        // caches the result.
        return Preconditions.checkNotNull(retrofit.create(OnDemandContentDetailsClient.class),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    private OnDemandClientFactory(
            ClientModule module, Provider<TvsConfiguration> configurationProvider, Provider<OkHttpClient> okHttpClientProvider) {
        assert module != null;
        this.module = module;
        assert configurationProvider != null;
        this.configurationProvider = configurationProvider;
        assert okHttpClientProvider != null;
        this.okHttpClientProvider = okHttpClientProvider;
    }

    public static Factory<OnDemandContentDetailsClient> create(
            ClientModule module, Provider<TvsConfiguration> configurationProvider, Provider<OkHttpClient> okHttpClientProvider) {
        return new OnDemandClientFactory(module, configurationProvider, okHttpClientProvider);
    }
}
