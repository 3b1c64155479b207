/*
 * Location service variant that keeps San Marino or Vatican City when the remote lookup reports
 * them, and otherwise reports Italy.
 */
package com.welravel.bootstrap.addons.location.service;

import com.welravel.bootstrap.addons.ServiceFactory;
import com.welravel.bootstrap.addons.location.service.api.LocationClient;
import com.welravel.bootstrap.addons.location.service.api.LocationResponse;
import com.welravel.bootstrap.uma.steps.territory.model.Territory;
import com.welravel.bootstrap.uma.steps.territory.time.Timestamp;
import com.welravel.common.Converter;
import com.welravel.common.LoadCallback;

public final class ItalyLocationService extends LocationService {

    public ItalyLocationService(ServiceFactory<LocationClient> clientServiceFactory,
                                Converter<String, Territory> territoryMapper,
                                Converter<LocationResponse.Timestamp, Timestamp> coordinatesMapper,
                                LoadCallback retryPolicy) {
        super(clientServiceFactory, territoryMapper, coordinatesMapper, retryPolicy);
    }

    @Override
    public final Territory getTerritory() {
        // The super call throws AddonException unless isActive has stored a successful response,
        // so isActive must run first.
        Territory territory = super.getTerritory();
        if (!Territory.SANMARINO.equals(territory) && !Territory.VATICAN_CITY.equals(territory)) {
            // Every other result becomes ITALY; for example, a response mapped to UK still returns
            // ITALY here.
            return Territory.ITALY;
        }

        return territory;
    }
}
