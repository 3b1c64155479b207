package com.welravel.rangoauthentication.util;

/**
 * Each get() builds a new FocusHelper; scoping is left to the caller.
 */
public enum FocusHelper_Factory implements a.a.b_2<FocusHelper> {
    INSTANCE;

    @Override
    public final FocusHelper get() {
        return new FocusHelper();
    }

    public static a.a.b_2<FocusHelper> create() {
        return INSTANCE;
    }
}
