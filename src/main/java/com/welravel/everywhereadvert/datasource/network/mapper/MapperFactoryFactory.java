/*
 * Enum-singleton factory: create() always returns the single INSTANCE, while each get() builds a
 * new MapperFactory.
 */
package com.welravel.everywhereadvert.datasource.network.mapper;

import dagger.internal.Factory;

public enum MapperFactoryFactory implements Factory<MapperFactory> {
    INSTANCE;

    @Override
    public final MapperFactory get() {
        return new MapperFactory();
    }
    public static Factory<MapperFactory> create() {
        return INSTANCE;
    }
}
