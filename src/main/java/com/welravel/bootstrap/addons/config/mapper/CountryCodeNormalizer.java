package com.welravel.bootstrap.addons.config.mapper;

import com.welravel.bootstrap.uma.steps.config.ValueMapper;
import com.welravel.bootstrap.uma.steps.territory.model.Territory;

public final class CountryCodeNormalizer implements ValueMapper {
    // Unknown and Irish codes fall back to the UK; San Marino and Vatican City are served as Italy.
    @Override
    public final String map(String countryCode) {
        // A null, empty, uninitialised or Irish code becomes the UK code before the Italian check,
        // so those inputs never reach the San Marino or Vatican City comparison.
        if (countryCode == null || countryCode.isEmpty() || Territory.UNINITIALISED.getAlpha2CountryCode().equals(countryCode) || Territory.ROI.getAlpha2CountryCode().equals(countryCode)) {
            countryCode = Territory.UK.getAlpha2CountryCode();
        }
        if (Territory.SANMARINO.getAlpha2CountryCode().equals(countryCode) || Territory.VATICAN_CITY.getAlpha2CountryCode().equals(countryCode)) {
            return Territory.ITALY.getAlpha2CountryCode();
        }
        return countryCode;
    }
}
