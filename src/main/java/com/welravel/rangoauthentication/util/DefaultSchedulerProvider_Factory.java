/*
 * Enum singleton factory. get returns a new DefaultSchedulerProvider on every call, and create
 * returns INSTANCE.
 */
package com.welravel.rangoauthentication.util;

public enum DefaultSchedulerProvider_Factory implements dagger.internal.Factory<DefaultSchedulerProvider> {
    INSTANCE;

    @Override
    public final DefaultSchedulerProvider get() {
        return new DefaultSchedulerProvider();
    }

    public static dagger.internal.Factory<DefaultSchedulerProvider> create() {
        return INSTANCE;
    }
}
