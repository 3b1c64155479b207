/*
 * Treats Italy, San Marino and Vatican City as Italian territories; null and every other territory
 * give false.
 */
package com.welravel.bootstrap.addons.location.storage;

import com.welravel.bootstrap.uma.steps.territory.model.Territory;

public final class TerritoryChecks {
    public static boolean isItalianTerritory(Territory territory) {
        return Territory.ITALY.equals(territory) || Territory.SANMARINO.equals(territory) ||
                Territory.VATICAN_CITY.equals(territory);
    }
}
