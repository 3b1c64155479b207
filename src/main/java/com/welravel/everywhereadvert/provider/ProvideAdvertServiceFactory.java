/*
 * Supplies an AdvertService by asking for a RetrofitAdvertServiceFactory from the injected
 * provider on each get() and having it build a service with that same factory's okHttpClient. A
 * null result raises a NullPointerException instead of being handed on.
 */
package com.welravel.everywhereadvert.provider;

import com.welravel.everywhereadvert.datasource.network.AdvertService;
import com.welravel.everywhereadvert.datasource.network.RetrofitAdvertServiceFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProvideAdvertServiceFactory implements Factory<AdvertService> {
    private final Provider<RetrofitAdvertServiceFactory> apiProvider;

    private ProvideAdvertServiceFactory(Provider<RetrofitAdvertServiceFactory> provider) {
        assert provider != null;
        this.apiProvider = provider;
    }

    @Override
    public final AdvertService get() {
        RetrofitAdvertServiceFactory factory = this.apiProvider.get();
        // The client comes from the same factory instance that builds the service, so the two
        // cannot come from different instances.
        AdvertService advertService = factory.createAdvertService(factory.okHttpClient);
        if (advertService != null) {
            return advertService;
        }
        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<AdvertService> create(Provider<RetrofitAdvertServiceFactory> provider) {
        return new ProvideAdvertServiceFactory(provider);
    }
}
