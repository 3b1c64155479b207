/*
 * Dagger factory singleton whose get builds a new OttItemMapper on every call.
 */
package com.welravel.uma.app.vod;

import dagger.internal.Factory;

public enum OttItemMapperFactory implements Factory<OttItemMapper> {
    INSTANCE;

    @Override
    public final OttItemMapper get() {
        return new OttItemMapper();
    }

    public static Factory<OttItemMapper> create() {
        return INSTANCE;
    }
}
