/*
 * Enum singleton factory for dependency injection that returns a new InjectableMarker on every get
 * call.
 */
package com.welravel.uma.utils;

import dagger.internal.Factory;

public enum InjectableFactory implements Factory<InjectableMarker> {
    INSTANCE;

    @Override
    public final InjectableMarker get() {
        return new InjectableMarker();
    }

    public static Factory<InjectableMarker> create() {
        return INSTANCE;
    }
}
