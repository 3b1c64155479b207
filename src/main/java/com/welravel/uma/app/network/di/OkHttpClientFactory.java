/*
 * Supplies an OkHttp HttpLoggingInterceptor set to AppConstants.LOG_LEVEL.
 */
package com.welravel.uma.app.network.di;

import com.welravel.uma.app.AppConstants;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * As an enum with one constant, create() always returns the same factory, while get() still builds
 * a new interceptor on each call.
 */
public enum OkHttpClientFactory implements Factory<okhttp3.logging.HttpLoggingInterceptor> {
    INSTANCE;

    @Override
    public okhttp3.logging.HttpLoggingInterceptor get() {
        okhttp3.logging.HttpLoggingInterceptor okHttp = new okhttp3.logging.HttpLoggingInterceptor();
        okHttp.setLevel(AppConstants.LOG_LEVEL);
        return Preconditions.checkNotNull(okHttp, "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<okhttp3.logging.HttpLoggingInterceptor> create() {
        return INSTANCE;
    }
}
