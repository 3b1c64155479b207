package com.welravel.bootstrap.uma.steps.territory.model;

/**
 * These represent the supported territories by the application.
 */
public enum Territory {
    /**
     * Empty codes mark the unset state; storage should return this until a territory is first set.
     */
    UNINITIALISED("", ""),
    UK("GB", "GBR"),
    ROI("IE", "IRL"),
    GERMANY("DE", "DEU"),
    AUSTRIA("AT", "AUT"),
    ITALY("IT", "ITA"),
    SANMARINO("SM", "SMR"),
    VATICAN_CITY("VA", "VAT");

    private String mTerritoryCode;
    private String mCountryCode;

    Territory(String territoryCode, String countryCode) {
        mTerritoryCode = territoryCode;
        mCountryCode = countryCode;
    }

    /**
     * @return A 2 alphanumerical character code representing the territory, i.e. "GB"
     */
    public final String getAlpha2CountryCode() {
        return mTerritoryCode;
    }

    /**
     * @return A 3 alphanumerical character code representing the territory, i.e. "GBR"
     */
    public final String getAlpha3CountryCode() {
        return mCountryCode;
    }

    /**
     * Parses a 2 or 3 alphanumerical character code into a territory enum
     *
     * @param codeValue the alpha 2 or 3 code value
     * @return the {@link Territory} which represents the code, or throws an
     * {@link IllegalArgumentException}
     */
    public static Territory parse(String codeValue) {
        // Matching is exact and case sensitive against both codes, in declaration order.
        for (Territory territory : Territory.values()) {
            if (territory.getAlpha2CountryCode().equals(codeValue)
                    || territory.getAlpha3CountryCode().equals(codeValue)) {
                return territory;
            }
        }
        // Null or unknown codes throw here, except that an empty string matches UNINITIALISED
        // first.
        throw new IllegalArgumentException("No Territory with value '" + codeValue + "' found");
    }
}
