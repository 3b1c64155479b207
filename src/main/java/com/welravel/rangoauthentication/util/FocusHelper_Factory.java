/*
 * Enum singleton factory. get returns a new FocusHelper on every call, and create returns
 * INSTANCE.
 */
package com.welravel.rangoauthentication.util;

public enum FocusHelper_Factory implements dagger.internal.Factory<FocusHelper> {
    INSTANCE;

    @Override
    public final FocusHelper get() {
        return new FocusHelper();
    }

    public static dagger.internal.Factory<FocusHelper> create() {
        return INSTANCE;
    }
}
