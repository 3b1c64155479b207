/*
 * Empty injectable type with a package-private @Inject constructor and no state or behaviour.
 */
package com.welravel.everywhereadvert.datasource.network.mapper;

import javax.inject.Inject;

public final class MapperFactory {

    @Inject
    MapperFactory() {}
}
