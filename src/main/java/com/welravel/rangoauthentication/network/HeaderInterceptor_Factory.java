/*
 * Builds a new HeaderInterceptor on each get call from whatever map the provider returns at that
 * moment. The constructor is private, so create is the only way to get a factory.
 */
package com.welravel.rangoauthentication.network;

import java.util.Map;

import javax.inject.Provider;

public final class HeaderInterceptor_Factory implements dagger.internal.Factory<HeaderInterceptor> {
    private final Provider<Map<String, String>> headersProvider;

    @Override
    public final HeaderInterceptor get() {
        // The provider is asked again on every call, so separate interceptors can hold different
        // maps.
        return new HeaderInterceptor(headersProvider.get());
    }

    private HeaderInterceptor_Factory(Provider<Map<String, String>> headersProvider) {
        assert headersProvider != null;
        this.headersProvider = headersProvider;
    }

    public static dagger.internal.Factory<HeaderInterceptor> create(Provider<Map<String, String>> headersProvider) {
        return new HeaderInterceptor_Factory(headersProvider);
    }
}
