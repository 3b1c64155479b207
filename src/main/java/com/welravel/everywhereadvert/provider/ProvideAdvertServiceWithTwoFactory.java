/*
 * Supplies an AdvertService by calling createAdvertService(2) on the RetrofitAdvertServiceFactory
 * that the provider returns at each get(). A null result raises a NullPointerException instead of
 * being returned.
 */
package com.welravel.everywhereadvert.provider;

import com.welravel.everywhereadvert.datasource.network.AdvertService;
import com.welravel.everywhereadvert.datasource.network.RetrofitAdvertServiceFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProvideAdvertServiceWithTwoFactory implements Factory<AdvertService> {
    private final Provider<RetrofitAdvertServiceFactory> apiProvider;

    @Override
    public final AdvertService get() {
        // The only difference from the ten-valued variant is the int 2 passed here, and the
        // factory decides what it affects.
        AdvertService advertService = this.apiProvider.get().createAdvertService(2);
        if (advertService != null) {
            return advertService;
        }
        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Private, so instances come only through create(); the assertion checks the provider only
     * when Java assertions are enabled.
     */
    private ProvideAdvertServiceWithTwoFactory(Provider<RetrofitAdvertServiceFactory> provider) {
        assert provider != null;
        this.apiProvider = provider;
    }

    public static Factory<AdvertService> create(Provider<RetrofitAdvertServiceFactory> provider) {
        return new ProvideAdvertServiceWithTwoFactory(provider);
    }
}
