package com.welravel.rangoauthentication.util;

/**
 * Each get() builds a new DefaultSchedulerProvider; its singleton scope is applied elsewhere.
 */
public enum DefaultSchedulerProvider_Factory implements a.a.b_2<DefaultSchedulerProvider> {
    INSTANCE;

    @Override
    public final DefaultSchedulerProvider get() {
        return new DefaultSchedulerProvider();
    }

    public static a.a.b_2<DefaultSchedulerProvider> create() {
        return INSTANCE;
    }
}
