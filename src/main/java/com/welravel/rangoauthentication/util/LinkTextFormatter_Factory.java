package com.welravel.rangoauthentication.util;

/**
 * Enum singleton factory. get returns a new LinkTextFormatter on every call, and create returns
 * INSTANCE.
 */
public enum LinkTextFormatter_Factory implements dagger.internal.Factory<LinkTextFormatter> {
    INSTANCE;

    @Override
    public final LinkTextFormatter get() {
        return new LinkTextFormatter();
    }

    public static dagger.internal.Factory<LinkTextFormatter> create() {
        return INSTANCE;
    }
}
