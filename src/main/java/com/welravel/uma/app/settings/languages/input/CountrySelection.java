/*
 * Bundles the territory storage with the mapper that turns a territory into country options, so
 * both can be handed over as one object; the class only holds the two references.
 */
package com.welravel.uma.app.settings.languages.input;

import android.support.annotation.NonNull;

import com.welravel.bootstrap.uma.steps.territory.model.TerritoryStorage;
import com.welravel.uma.app.settings.languages.mapper.CountryOptionMapper;

public final class CountrySelection {
    public final TerritoryStorage countrySelector;
    public final CountryOptionMapper countryOptions;


    public CountrySelection(@NonNull final TerritoryStorage selector,
                            @NonNull final CountryOptionMapper options) {
        countrySelector = selector;
        countryOptions = options;
    }
}
