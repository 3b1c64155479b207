package com.welravel.rangoauthentication.network;

/**
 * Each get() returns a new jar; sharing across requests depends on the singleton scope.
 */
public enum InMemoryCookieJar_Factory implements a.a.b_2<InMemoryCookieJar> {
    INSTANCE;

    @Override
    public final InMemoryCookieJar get() {
        return new InMemoryCookieJar();
    }

    public static a.a.b_2<InMemoryCookieJar> create() {
        return INSTANCE;
    }
}
