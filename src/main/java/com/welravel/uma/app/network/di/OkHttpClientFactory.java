package com.welravel.uma.app.network.di;

import com.welravel.uma.app.AppConstants;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * An enum singleton that creates a new client on every get(), with the log level applied before
 * returning.
 */
public enum OkHttpClientFactory implements Factory<okhttp3.a.a_2> {
    INSTANCE;

    @Override
    public okhttp3.a.a_2 get() {
        okhttp3.a.a_2 okHttp = new okhttp3.a.a_2();
        // The level comes from the constant, so it is fixed when the app is built.
        okHttp.a(AppConstants.LOG_LEVEL);
        return Preconditions.checkNotNull(okHttp, "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<okhttp3.a.a_2> create() {
        return INSTANCE;
    }
}
