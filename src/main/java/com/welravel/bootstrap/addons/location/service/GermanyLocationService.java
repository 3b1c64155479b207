/*
 * Location service variant that keeps Austria when the remote lookup reports it, and otherwise
 * reports Germany.
 */
package com.welravel.bootstrap.addons.location.service;

import com.welravel.bootstrap.addons.ServiceFactory;
import com.welravel.bootstrap.addons.location.service.api.LocationClient;
import com.welravel.bootstrap.addons.location.service.api.LocationResponse;
import com.welravel.bootstrap.uma.steps.territory.model.Territory;
import com.welravel.bootstrap.uma.steps.territory.time.Timestamp;
import com.welravel.common.Converter;
import com.welravel.common.LoadCallback;

public final class GermanyLocationService extends LocationService {

    public GermanyLocationService(ServiceFactory<LocationClient> clientServiceFactory,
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
        if (!Territory.AUSTRIA.equals(territory)) {
            // Any result other than Austria collapses to GERMANY, including UNINITIALISED or
            // another country such as ITALY.
            return Territory.GERMANY;
        }

        return territory;
    }
}
