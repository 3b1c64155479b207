/*
 * Maps a territory to a Region by looking up its country code in the loaded region configuration.
 * The static defaultFor maps a territory to one of four fixed regions. resolve returns null when
 * no configuration is loaded or when no entry matches, which leaves the fallback to the caller.
 */
package com.welravel.uma.app.region;

import com.welravel.bootstrap.uma.steps.territory.model.Territory;
import com.welravel.uma.app.configuration.ConfigurationStep;
import com.welravel.uma.app.configuration.model.RegionConfiguration;

import java.util.Collections;
import java.util.List;

public final class RegionResolver {

    public static final Region ukRegion = new Region(4101, 1, "GBR");

    public static final Region italyRegion = new Region(25168, 4, "ITA");

    public static final Region germanyRegion = new Region(999, 111, "DEU");

    public static final Region austriaRegion = new Region(123, 0, "AUT");

    private final ConfigurationStep configuration;

    public RegionResolver(ConfigurationStep configuration) {
        this.configuration = configuration;
    }

    public final Region resolve(Territory territory) {
        // Rejects UNINITIALISED or null first; equals is called on the constant, so a null
        // territory still reaches the null check.
        if (Territory.UNINITIALISED.equals(territory) || territory == null) {
            throw new IllegalArgumentException("Territory cannot be UNINITIALISED or null");
        }
        return findRegion(territory.getAlpha3CountryCode());
    }

    private Region findRegion(String countryCode) {
        RegionConfiguration regionConfiguration = configuration.getConfiguration() != null
                ? configuration.getConfiguration().mRegionConfiguration : null;
        if (regionConfiguration != null) {
            // Puts an empty list into the shared configuration object in place of a missing one,
            // so the lookups below simply find nothing and return null.
            if (regionConfiguration.regionList == null) {
                regionConfiguration.regionList = Collections.emptyList();
            }
            List<com.welravel.uma.app.configuration.model.Region> regions = regionConfiguration.regionList;
            // The code length chooses the field: 2 compares iso2CountryCode and 3 compares
            // iso3CountryCode, so "DEU" is matched against iso3. Any other length throws.
            switch (countryCode.length()) {
                case 2:
                    for (com.welravel.uma.app.configuration.model.Region region : regions) {
                        // The first match in list order wins.
                        if (region.iso2CountryCode.equals(countryCode)) {
                            return fromConfiguration(region);
                        }
                    }
                    return null;
                case 3:
                    for (com.welravel.uma.app.configuration.model.Region region : regions) {
                        if (region.iso3CountryCode.equals(countryCode)) {
                            return fromConfiguration(region);
                        }
                    }
                    return null;
                default:
                    throw new IllegalArgumentException(
                            "Country code needs to be in either ISO3166-1 Alpha 2 or ISO3166-1 Alpha 3 format");
            }
        }
        return null;
    }

    public static Region defaultFor(Territory territory) {
        // A null territory, and any territory not listed below, gets ukRegion.
        Region defaultRegion = ukRegion;
        if (territory != null) {
            switch (territory) {
                case ITALY:
                case SANMARINO:
                case VATICAN_CITY:
                    defaultRegion = italyRegion;
                    break;
                case GERMANY:
                    defaultRegion = germanyRegion;
                    break;
                case AUSTRIA:
                    defaultRegion = austriaRegion;
                    break;
                default:
                    defaultRegion = ukRegion;
                    break;
            }
        }
        return defaultRegion;
    }

    private static Region fromConfiguration(com.welravel.uma.app.configuration.model.Region configRegion) {
        // parseInt throws NumberFormatException on non-numeric bouquet text; the result always
        // carries the ISO3 code, even when it was matched by ISO2.
        return new Region(Integer.parseInt(configRegion.defaultBouquet),
                Integer.parseInt(configRegion.defaultSubBouquet), configRegion.iso3CountryCode);
    }
}
