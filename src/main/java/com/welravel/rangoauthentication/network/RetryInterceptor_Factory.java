/*
 * Enum singleton factory. get returns a new RetryInterceptor on every call, and create returns
 * INSTANCE.
 */
package com.welravel.rangoauthentication.network;

public enum RetryInterceptor_Factory implements dagger.internal.Factory<RetryInterceptor> {
    INSTANCE;

    @Override
    public final RetryInterceptor get() {
        return new RetryInterceptor();
    }

    public static dagger.internal.Factory<RetryInterceptor> create() {
        return INSTANCE;
    }
}
