/*
 * Reverses the country label map: given an Option, it returns the Territory whose label equals the
 * option's label, or UNINITIALISED when no label matches.
 */
package com.welravel.uma.app.settings.languages.mapper;

import android.support.annotation.NonNull;

import com.welravel.bootstrap.uma.steps.territory.model.Territory;
import com.welravel.common.Converter;
import com.welravel.uma.app.settings.model2.Option;

import java.util.Map;

public final class ItemToCountryMapper implements Converter<Option, Territory> {
    private final Map<Territory, String> countryLabels;

    @NonNull
    @Override
    public Territory convert(@NonNull final Option option) {
        // Default for labels that are not in the map.
        Territory country = Territory.UNINITIALISED;

        // known label?
        if (countryLabels.containsValue(option.label)) {
            // extract a country
            for (final Map.Entry<Territory, String> entry : countryLabels.entrySet()) {
                // If two territories share a label, the first one met in the map's iteration order
                // wins.
                if (entry.getValue().equals(option.label)) {
                    country = entry.getKey();
                    break;
                }
            }
        }
        return country;
    }

    public ItemToCountryMapper(@NonNull final Map<Territory, String> countryLabels) {
        this.countryLabels = countryLabels;
    }
}
