/*
 * Supplies the OkHttp interceptor list as three entries in a fixed order: the HTTP logging
 * interceptor, then the SkyOtt header interceptor, then the Chuck interceptor. Each get() asks all
 * three providers in that order and wraps their results in a new list.
 */
package com.welravel.uma.app.network.di;

import com.welravel.uma.utils.SkyOttHeaderInterceptor;

import java.util.Arrays;
import java.util.List;

import javax.inject.Provider;

import okhttp3.Interceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InterceptorListFactory implements Factory<List<Interceptor>> {
    private final NetworkModule module;
    private final Provider<okhttp3.logging.HttpLoggingInterceptor> okHttpProvider;
    private final Provider<SkyOttHeaderInterceptor> skyOttHeaderInterceptorProvider;
    private final Provider<com.readystatesoftware.chuck.ChuckInterceptor> chuckInterceptorProvider;

    private InterceptorListFactory(NetworkModule module, Provider<okhttp3.logging.HttpLoggingInterceptor> okHttpProvider, Provider<SkyOttHeaderInterceptor> skyOttHeaderInterceptorProvider, Provider<com.readystatesoftware.chuck.ChuckInterceptor> chuckInterceptorProvider) {
        assert module != null;
        this.module = module;
        assert okHttpProvider != null;
        this.okHttpProvider = okHttpProvider;
        assert skyOttHeaderInterceptorProvider != null;
        this.skyOttHeaderInterceptorProvider = skyOttHeaderInterceptorProvider;
        assert chuckInterceptorProvider != null;
        this.chuckInterceptorProvider = chuckInterceptorProvider;
    }

    @Override
    public List<Interceptor> get() {
        // Arrays.asList gives a fixed-size list backed by the array: add or remove throws
        // UnsupportedOperationException, while set works. checkNotNull guards only the list
        // itself, so a null from any provider would sit inside it unchecked.
        return Preconditions.checkNotNull(Arrays.asList(new Interceptor[]{okHttpProvider.get(), skyOttHeaderInterceptorProvider.get(), chuckInterceptorProvider.get()}),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<List<Interceptor>> create(NetworkModule module, Provider<okhttp3.logging.HttpLoggingInterceptor> okHttpProvider, Provider<SkyOttHeaderInterceptor> skyOttHeaderInterceptorProvider, Provider<com.readystatesoftware.chuck.ChuckInterceptor> chuckInterceptorProvider) {
        return new InterceptorListFactory(module, okHttpProvider, skyOttHeaderInterceptorProvider, chuckInterceptorProvider);
    }
}
