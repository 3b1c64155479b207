/*
 * Tests how RegionManager picks a Region. A country code from the account, matched against the
 * region list parsed from a JSON configuration, comes first. Without one, the stored territory
 * selects one of RegionResolver's default regions.
 */
package com.welravel.uma.app.region;

import com.google.gson.Gson;
import com.sky.vault.holder.ValueAccessor;
import com.welravel.bootstrap.uma.steps.territory.model.Territory;
import com.welravel.bootstrap.uma.steps.territory.model.TerritoryStorage;
import com.welravel.uma.app.configuration.ConfigurationStep;
import com.welravel.uma.app.configuration.model.UmaConfigurationModel;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class RegionManagerTest {

    /**
     * The TerritoryStorage fake reads this field on every call, so changing it mid-test changes
     * what later managers see.
     */
    private Territory stored = Territory.UK;

    private RegionManager manager(String spsCountryCode) {
        // The configuration holds one region, IRL, with bouquet 4102 and sub-bouquet 7, which the
        // first assertion expects.
        final UmaConfigurationModel model = new Gson().fromJson("{\"Regions\":{\"regionList\":[{\"iso3CountryCode\":\"IRL\","
                + "\"iso2CountryCode\":\"IE\",\"defaultBouquet\":\"4102\",\"defaultSubBouquet\":\"7\"}]}}", UmaConfigurationModel.class);
        ConfigurationStep configuration = new ConfigurationStep(null, new ValueAccessor<UmaConfigurationModel>() {
            @Override public void setValue(UmaConfigurationModel newValue) { }
            @Override public UmaConfigurationModel getValue() { return model; }
        }, null);
        return new RegionManager(null, new TerritoryStorage() {
            @Override public Territory getTerritory() { return stored; }
            @Override public void setTerritory(Territory territory) { }
        }, new RegionResolver(configuration), null, spsCountryCode);
    }

    @Test
    public void theAccountCountryWinsOverTheTerritoryAndConfiguredRegionsOverDefaults() {
        assertEquals(new Region(4102, 7, "IRL"), manager("IRL").resolveRegion());
        // An empty code falls through to the stored territory, and so does the null code below.
        assertEquals(RegionResolver.ukRegion, manager("").resolveRegion());

        stored = Territory.GERMANY;
        assertEquals(RegionResolver.germanyRegion, manager(null).resolveRegion());
        // defaultFor maps a territory with no region of its own, VATICAN_CITY here, to the Italy
        // region.
        assertEquals(RegionResolver.italyRegion, RegionResolver.defaultFor(Territory.VATICAN_CITY));
    }
}
