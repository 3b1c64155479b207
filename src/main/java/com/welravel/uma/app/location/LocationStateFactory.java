/*
 * Supplies a new TerritoryResolver, built with no arguments, on each get() call; create() always
 * hands out the one shared, stateless enum INSTANCE.
 */
package com.welravel.uma.app.location;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.welravel.bootstrap.addons.location.mapper.TerritoryResolver;

public enum LocationStateFactory implements Factory<TerritoryResolver> {
    INSTANCE;

    @Override
    public final TerritoryResolver get() {
        return Preconditions.checkNotNull(new TerritoryResolver(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<TerritoryResolver> create() {
        return INSTANCE;
    }
}
