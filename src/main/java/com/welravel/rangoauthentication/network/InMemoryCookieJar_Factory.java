/*
 * Enum singleton factory. get returns a new InMemoryCookieJar on every call, and create hands out
 * INSTANCE.
 */
package com.welravel.rangoauthentication.network;

public enum InMemoryCookieJar_Factory implements dagger.internal.Factory<InMemoryCookieJar> {
    INSTANCE;

    @Override
    public final InMemoryCookieJar get() {
        return new InMemoryCookieJar();
    }

    public static dagger.internal.Factory<InMemoryCookieJar> create() {
        return INSTANCE;
    }
}
