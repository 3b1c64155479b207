package com.welravel.uma.utils;

import a.a.b_2;

/**
 * Stateless factory; each get returns a new marker.
 */
public enum InjectableFactory implements b_2<InjectableMarker> {
    INSTANCE;

    @Override
    public final InjectableMarker get() {
        return new InjectableMarker();
    }

    public static b_2<InjectableMarker> create() {
        return INSTANCE;
    }
}
