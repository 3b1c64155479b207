/*
 * Builds the Retrofit client that exchanges an authorization code for a token, or returns null
 * when the SPS configuration has no exchange token URL. Each get() reads the interceptor list and
 * the configuration from their providers. It builds a fresh OkHttpClient from them and binds an
 * ExchangeTokenClient proxy to that URL.
 */
package com.welravel.uma.app.login;

import com.welravel.uma.app.configuration.model.SpsConfiguration;
import com.welravel.uma.ethan.api.client.ExchangeTokenClient;

import java.util.List;

import javax.inject.Provider;

import dagger.internal.Factory;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ExchangeTokenClientFactory implements Factory {
    private final LoginModule module;
    private final Provider<List<Interceptor>> interceptorsProvider;
    private final Provider<SpsConfiguration> configurationProvider;

    @Override
    public final Object get() {
        List<Interceptor> interceptors = interceptorsProvider.get();
        SpsConfiguration spsConfiguration = configurationProvider.get();
        String exchangeTokenURL = spsConfiguration.exchangeTokenUrl;
        ExchangeTokenClient exchangeTokenClient;

        // A missing URL yields a null client, so anything injected with ExchangeTokenClient must
        // handle null.
        if (exchangeTokenURL == null) {
            exchangeTokenClient = null;
        } else {
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();

            // OkHttp runs application interceptors in the order added, so the supplied ones handle
            // each request before the basic auth interceptor added last.
            for (Interceptor interceptor : interceptors) {
                clientBuilder.addInterceptor(interceptor);
            }
            clientBuilder.addInterceptor(new BasicAuthInterceptor(spsConfiguration.authorizationKey));

            OkHttpClient client = clientBuilder.build();

            if (!exchangeTokenURL.endsWith("/")) {
                exchangeTokenURL = exchangeTokenURL + "/";
            }

            // validateEagerly makes Retrofit check every ExchangeTokenClient method when create
            // runs, rather than on first use.
            exchangeTokenClient = new Retrofit.Builder()
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .baseUrl(exchangeTokenURL)
                    .validateEagerly(true)
                    .build()
                    .create(ExchangeTokenClient.class);
        }

        return exchangeTokenClient;
    }

    private ExchangeTokenClientFactory(LoginModule module,
                                       Provider<List<Interceptor>> interceptorsProvider,
                                       Provider<SpsConfiguration> configurationProvider) {
        // These checks run only when assertions are enabled; otherwise a null is stored as given.
        assert module != null;
        this.module = module;
        assert interceptorsProvider != null;
        this.interceptorsProvider = interceptorsProvider;
        assert configurationProvider != null;
        this.configurationProvider = configurationProvider;
    }

    public static Factory<ExchangeTokenClient> create(LoginModule module,
                                                      Provider<List<Interceptor>> interceptorsProvider,
                                                      Provider<SpsConfiguration> configurationProvider) {
        return new ExchangeTokenClientFactory(module, interceptorsProvider, configurationProvider);
    }
}
