/*
 * Converts a location response's timestamp into the territory Timestamp type by copying its epoch
 * and timezone.
 */
package com.welravel.bootstrap.addons.location.mapper;

import com.welravel.bootstrap.addons.location.service.api.LocationResponse;
import com.welravel.bootstrap.uma.steps.territory.time.Timestamp;
import com.welravel.common.Converter;

public final class CoordinatesMapper implements Converter {

    @Override
    public final Object convert(Object input) {
        // Any other input type fails here with ClassCastException.
        LocationResponse.Timestamp timestamp = (LocationResponse.Timestamp) input;
        return new Timestamp(timestamp.epoch, timestamp.timezone);
    }
}
