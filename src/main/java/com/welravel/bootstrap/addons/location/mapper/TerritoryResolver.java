/*
 * Maps two-letter country codes to Territory values through a fixed table built once at class
 * load. Codes not in the table, and null, resolve to UNINITIALISED.
 */
package com.welravel.bootstrap.addons.location.mapper;

import com.welravel.bootstrap.uma.steps.territory.model.Territory;
import com.welravel.common.Converter;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class TerritoryResolver implements Converter {

    private static final Map<String, Territory> countryToTerritory;

    static {
        Map<String, Territory> map = new ConcurrentHashMap<>();
        // GB and the codes IM, JE and GG all resolve to UK.
        map.put("GB", Territory.UK);
        map.put("IM", Territory.UK);
        map.put("JE", Territory.UK);
        map.put("GG", Territory.UK);
        map.put("IE", Territory.ROI);
        map.put("DE", Territory.GERMANY);
        map.put("AT", Territory.AUSTRIA);
        map.put("IT", Territory.ITALY);
        map.put("SM", Territory.SANMARINO);
        map.put("VA", Territory.VATICAN_CITY);
        // Wrapped read-only so the table cannot change after static initialisation.
        countryToTerritory = Collections.unmodifiableMap(map);
    }

    @Override
    public final Object convert(Object input) {
        return territoryForCountry((String) input);
    }

    public static Territory territoryForCountry(String countryCode) {
        // Null is checked first because ConcurrentHashMap.get throws on a null key. The lookup is
        // case-sensitive, so "gb" yields UNINITIALISED.
        Territory territory = countryCode == null ? null : countryToTerritory.get(countryCode);
        if (territory == null) {
            return Territory.UNINITIALISED;
        }

        return territory;
    }
}
