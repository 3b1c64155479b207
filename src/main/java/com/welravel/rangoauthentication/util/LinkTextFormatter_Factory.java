package com.welravel.rangoauthentication.util;

/**
 * Each get() returns a new LinkTextFormatter.
 */
public enum LinkTextFormatter_Factory implements a.a.b_2<LinkTextFormatter> {
    INSTANCE;

    @Override
    public final LinkTextFormatter get() {
        return new LinkTextFormatter();
    }

    public static a.a.b_2<LinkTextFormatter> create() {
        return INSTANCE;
    }
}
