package com.welravel.rangoauthentication.network;

/**
 * Each get() returns a new RetryInterceptor; no shared state exists.
 */
public enum RetryInterceptor_Factory implements a.a.b_2<RetryInterceptor> {
    INSTANCE;

    @Override
    public final RetryInterceptor get() {
        return new RetryInterceptor();
    }

    public static a.a.b_2<RetryInterceptor> create() {
        return INSTANCE;
    }
}
