/*
 * Builds the country options for a selector. It walks every Territory constant in declaration
 * order and keeps those the build's target territory allows. Each kept constant becomes an Option
 * labelled from the supplied map, marked selected when it equals the given territory. The set of
 * countries depends on BuildInfo, while only the selected flag depends on the argument.
 */
package com.welravel.uma.app.settings.languages.mapper;

import android.support.annotation.NonNull;

import com.welravel.bootstrap.uma.steps.territory.model.Territory;
import com.welravel.common.Converter;
import com.welravel.uma.app.common.BuildInfo;
import com.welravel.uma.app.settings.model2.Option;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class CountryOptionMapper
        implements Converter<Territory, List<Option>> {
    private final BuildInfo countryInfo;
    private final Map<Territory, String> countryLabels;

    public CountryOptionMapper(@NonNull final BuildInfo info,
                               @NonNull final Map<Territory, String> countryLabels) {
        countryInfo = info;
        this.countryLabels = countryLabels;
    }

    @Override
    public List<Option> convert(final Territory selectedTerritory) {
        final List<Option> options = new ArrayList<Option>();
        final Territory[] countries = Territory.values();

        for (final Territory country : countries) {
            final BuildInfo.Territory targetTerritory = countryInfo.getTerritory();
            boolean okay;

            // Example: with target UK only UK and ROI pass, so the result holds two options in
            // their Territory declaration order.
            switch (targetTerritory) {
                case ALL:
                    // All countries should be displayed.
                    okay = !Territory.UNINITIALISED.equals(country);
                    break;

                case UK:
                    // Not interested in other countries
                    okay = Territory.UK.equals(country) || Territory.ROI.equals(country);
                    break;

                case IT:
                    // Italian-speaking countries:
                    okay = !Territory.UNINITIALISED.equals(country) && (Territory.SANMARINO.equals(country)
                            || Territory.VATICAN_CITY.equals(country)
                            || Territory.ITALY.equals(country));
                    break;

                case DE:
                    // Not interested in other countries:
                    okay = !Territory.UNINITIALISED.equals(country) && (Territory.GERMANY.equals(country));
                    break;

                case AT:
                    // An Austria build keeps only AUSTRIA, giving a one-option list.
                    okay = !Territory.UNINITIALISED.equals(country) && (Territory.AUSTRIA.equals(country));
                    break;

                default:
                    // A target with no case here fails the whole conversion instead of returning a
                    // partial list, so any new target value needs its own case.
                    throw new IllegalStateException("Country code :" + targetTerritory + " have not been handled.");
            }

            if (okay) {
                // A country with no entry in countryLabels gets a null label, and its Option is
                // still added.
                final String label = countryLabels.get(country);
                // With a null selectedTerritory, equals is false for every constant, so no option
                // is selected.
                final Option option = new Option(label, country.equals(selectedTerritory));
                options.add(option);
            }
        }
        return options;
    }
}
