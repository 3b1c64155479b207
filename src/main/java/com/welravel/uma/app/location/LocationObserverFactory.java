/*
 * Supplies a new CoordinatesMapper on each get() through the shared enum INSTANCE. Its declared
 * type makes the mapper a Converter from the location API's response Timestamp to the territory
 * time Timestamp, which is the type LocationServiceSelectorFactory asks its timestamp converter
 * provider for.
 */
package com.welravel.uma.app.location;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.welravel.bootstrap.addons.location.mapper.CoordinatesMapper;
import com.welravel.bootstrap.addons.location.service.api.LocationResponse;
import com.welravel.common.Converter;

public enum LocationObserverFactory implements Factory<Converter<LocationResponse.Timestamp, com.welravel.bootstrap.uma.steps.territory.time.Timestamp>> {
    INSTANCE;

    @Override
    public final Converter<LocationResponse.Timestamp, com.welravel.bootstrap.uma.steps.territory.time.Timestamp> get() {
        return Preconditions.checkNotNull(new CoordinatesMapper(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Converter<LocationResponse.Timestamp, com.welravel.bootstrap.uma.steps.territory.time.Timestamp>> create() {
        return INSTANCE;
    }
}
