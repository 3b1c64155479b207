/*
 * Territory provider that takes the territory from the country of the Android Configuration
 * locale, with no network call. It reports itself as always active and offers no timestamp.
 */
package com.welravel.bootstrap.addons.location.service;

import android.content.res.Configuration;

import com.welravel.bootstrap.addons.location.mapper.TerritoryResolver;
import com.welravel.bootstrap.uma.steps.territory.TerritoryProvider;
import com.welravel.bootstrap.uma.steps.territory.model.Territory;
import com.welravel.bootstrap.uma.steps.territory.time.Timestamp;

public final class ConfigurationLocationSource implements TerritoryProvider {

    private final Configuration configuration;
    private final TerritoryResolver territoryResolver;

    public ConfigurationLocationSource(Configuration configuration, TerritoryResolver territoryResolver) {
        this.configuration = configuration;
        this.territoryResolver = territoryResolver;
    }

    @Override
    public final boolean isActive() {
        return true;
    }

    @Override
    public final Territory getTerritory() {
        // An empty or unmapped locale country resolves to UNINITIALISED through the resolver
        // table.
        return TerritoryResolver.territoryForCountry(configuration.locale.getCountry());
    }

    @Override
    public final Timestamp getTimestamp() {
        // Callers must not ask this source for a timestamp, because every call throws.
        throw new UnsupportedOperationException();
    }
}
