/*
 * Location service variant that still performs the remote lookup through the base class, but
 * reports Austria as the territory whatever country the response names.
 */
package com.welravel.bootstrap.addons.location.service;

import com.welravel.bootstrap.addons.ServiceFactory;
import com.welravel.bootstrap.addons.location.service.api.LocationClient;
import com.welravel.bootstrap.addons.location.service.api.LocationResponse;
import com.welravel.bootstrap.uma.steps.territory.model.Territory;
import com.welravel.bootstrap.uma.steps.territory.time.Timestamp;
import com.welravel.common.Converter;
import com.welravel.common.LoadCallback;

public final class AustriaLocationService extends LocationService {

    public AustriaLocationService(ServiceFactory<LocationClient> clientServiceFactory,
                                  Converter<String, Territory> territoryMapper,
                                  Converter<LocationResponse.Timestamp, Timestamp> coordinatesMapper,
                                  LoadCallback retryPolicy) {
        super(clientServiceFactory, territoryMapper, coordinatesMapper, retryPolicy);
    }

    @Override
    public final Territory getTerritory() {
        // Unlike the base getTerritory, this does not read lastLocation, so it returns AUSTRIA
        // even before isActive has stored a response.
        return Territory.AUSTRIA;
    }
}
