package com.welravel.rangoauthentication.uimodel;

import a.a.b_2;

/**
 * Enum singleton provider; each get() still creates a new mapper instance.
 */
public enum RangoUiEntityMapperFactory implements b_2<RangoUiEntityMapper> {
    INSTANCE;

    @Override
    public final RangoUiEntityMapper get() {
        return new RangoUiEntityMapper();
    }

    public static b_2<RangoUiEntityMapper> create() {
        return INSTANCE;
    }
}
