package com.welravel.uma.app.network.di;

import com.welravel.uma.utils.SkyOttHeaderInterceptor;

import java.util.Arrays;
import java.util.List;

import javax.inject.Provider;

import okhttp3.Interceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies a fixed three-element interceptor list. Order matters: the okhttp3 element comes first,
 * then the header interceptor, then the com.c element.
 */
public final class InterceptorListFactory implements Factory<List<Interceptor>> {
    private final NetworkModule module;
    private final Provider<okhttp3.logging.HttpLoggingInterceptor> okHttpProvider;
    private final Provider<SkyOttHeaderInterceptor> utilsProvider;
    private final Provider<com.readystatesoftware.chuck.ChuckInterceptor> thirdPartyProvider;

    private InterceptorListFactory(NetworkModule module, Provider<okhttp3.logging.HttpLoggingInterceptor> okHttpProvider, Provider<SkyOttHeaderInterceptor> utilsProvider, Provider<com.readystatesoftware.chuck.ChuckInterceptor> thirdPartyProvider) {
        assert module != null;
        this.module = module;
        assert okHttpProvider != null;
        this.okHttpProvider = okHttpProvider;
        assert utilsProvider != null;
        this.utilsProvider = utilsProvider;
        assert thirdPartyProvider != null;
        this.thirdPartyProvider = thirdPartyProvider;
    }

    @Override
    public List<Interceptor> get() {
        // Arrays.asList returns a fixed-size list, so add or remove on it throws
        // UnsupportedOperationException. A null element from a provider goes into the list
        // unchecked.
        return Preconditions.checkNotNull(Arrays.asList(new Interceptor[]{okHttpProvider.get(), utilsProvider.get(), thirdPartyProvider.get()}),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<List<Interceptor>> create(NetworkModule module, Provider<okhttp3.logging.HttpLoggingInterceptor> okHttpProvider, Provider<SkyOttHeaderInterceptor> utilsProvider, Provider<com.readystatesoftware.chuck.ChuckInterceptor> thirdPartyProvider) {
        return new InterceptorListFactory(module, okHttpProvider, utilsProvider, thirdPartyProvider);
    }
}
