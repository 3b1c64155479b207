/*
 * Supplies an OkHttp Interceptor that is a new PassThroughInterceptor on every get() call. The
 * constructor is private, so create is the only way to build this factory, and it just wraps the
 * marker provider.
 */
package com.welravel.uma.app.network.di;

import com.welravel.uma.utils.PassThroughInterceptor;
import com.welravel.uma.utils.InjectableMarker;

import javax.inject.Provider;

import okhttp3.Interceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DefaultInterceptorFactory implements Factory<Interceptor> {
    private final Provider<InjectableMarker> injectableMarkerProvider;

    private DefaultInterceptorFactory(Provider<InjectableMarker> injectableMarkerProvider) {
        assert injectableMarkerProvider != null;
        this.injectableMarkerProvider = injectableMarkerProvider;
    }

    @Override
    public Interceptor get() {
        // The marker provider is asked first and its value is discarded. If that provider throws,
        // no interceptor is created.
        injectableMarkerProvider.get();
        return Preconditions.checkNotNull(new PassThroughInterceptor(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Interceptor> create(Provider<InjectableMarker> injectableMarkerProvider) {
        return new DefaultInterceptorFactory(injectableMarkerProvider);
    }
}
