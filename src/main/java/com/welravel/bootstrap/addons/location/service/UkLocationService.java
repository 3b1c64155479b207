/*
 * Location service variant that keeps the Republic of Ireland when the remote lookup reports it,
 * and otherwise reports the UK.
 */
package com.welravel.bootstrap.addons.location.service;

import com.welravel.bootstrap.addons.ServiceFactory;
import com.welravel.bootstrap.addons.location.service.api.LocationClient;
import com.welravel.bootstrap.addons.location.service.api.LocationResponse;
import com.welravel.bootstrap.uma.steps.territory.model.Territory;
import com.welravel.bootstrap.uma.steps.territory.time.Timestamp;
import com.welravel.common.Converter;
import com.welravel.common.LoadCallback;

public final class UkLocationService extends LocationService {

    public UkLocationService(ServiceFactory<LocationClient> serviceFactory,
                             Converter<String, Territory> territoryMapper,
                             Converter<LocationResponse.Timestamp, Timestamp> coordinatesMapper,
                             LoadCallback retryPolicy) {
        super(serviceFactory, territoryMapper, coordinatesMapper, retryPolicy);
    }

    @Override
    public final Territory getTerritory() {
        // The super call throws AddonException unless isActive has stored a successful response,
        // so isActive must run first.
        Territory territory = super.getTerritory();
        if (!Territory.ROI.equals(territory)) {
            // Every result other than ROI becomes UK, including UNINITIALISED or, for example,
            // GERMANY.
            return Territory.UK;
        }

        return territory;
    }
}
