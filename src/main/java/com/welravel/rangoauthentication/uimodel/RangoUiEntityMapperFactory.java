/*
 * Dagger factory for RangoUiEntityMapper, held as a single enum constant; each get call builds a
 * new mapper.
 */
package com.welravel.rangoauthentication.uimodel;

import dagger.internal.Factory;

public enum RangoUiEntityMapperFactory implements Factory<RangoUiEntityMapper> {
    INSTANCE;

    @Override
    public final RangoUiEntityMapper get() {
        return new RangoUiEntityMapper();
    }

    public static Factory<RangoUiEntityMapper> create() {
        return INSTANCE;
    }
}
