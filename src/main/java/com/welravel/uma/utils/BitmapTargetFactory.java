package com.welravel.uma.utils;

import a.a.b_2;

/**
 * Stateless factory; each get returns a new BitmapTarget.
 */
public enum BitmapTargetFactory implements b_2<BitmapTarget> {
    INSTANCE;

    @Override
    public final BitmapTarget get() {
        return new BitmapTarget();
    }

    public static b_2<BitmapTarget> create() {
        return INSTANCE;
    }
}
