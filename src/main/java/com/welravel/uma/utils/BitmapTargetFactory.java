/*
 * Enum singleton factory for dependency injection that builds a new BitmapTarget on every get
 * call.
 */
package com.welravel.uma.utils;

import dagger.internal.Factory;

public enum BitmapTargetFactory implements Factory<BitmapTarget> {
    INSTANCE;

    @Override
    public final BitmapTarget get() {
        return new BitmapTarget();
    }

    public static Factory<BitmapTarget> create() {
        return INSTANCE;
    }
}
