/*
 * Supplies an OkHttp interceptor list that holds only the SkyOtt header interceptor. It is the
 * one-entry counterpart of InterceptorListFactory, without the logging or Chuck interceptors.
 */
package com.welravel.uma.app.network.di;

import com.welravel.uma.utils.SkyOttHeaderInterceptor;

import java.util.Collections;
import java.util.List;

import javax.inject.Provider;

import okhttp3.Interceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SingleInterceptorListFactory implements Factory<List<Interceptor>> {
    private final NetworkModule module;
    private final Provider<SkyOttHeaderInterceptor> interceptorProvider;

    private SingleInterceptorListFactory(NetworkModule module, Provider<SkyOttHeaderInterceptor> interceptorProvider) {
        assert module != null;
        this.module = module;
        assert interceptorProvider != null;
        this.interceptorProvider = interceptorProvider;
    }

    @Override
    public List<Interceptor> get() {
        // Collections.singletonList is immutable with size one, so add, remove and set all throw
        // UnsupportedOperationException. Callers that need to extend the list must copy it first.
        return Preconditions.checkNotNull(Collections.<Interceptor>singletonList(interceptorProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<List<Interceptor>> create(NetworkModule module, Provider<SkyOttHeaderInterceptor> interceptorProvider) {
        return new SingleInterceptorListFactory(module, interceptorProvider);
    }
}
