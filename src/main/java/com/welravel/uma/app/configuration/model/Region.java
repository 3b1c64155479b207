/*
 * Describes one region entry read by Gson: three- and two-letter ISO country codes plus a default
 * bouquet and sub-bouquet, each null when its key is absent.
 */
package com.welravel.uma.app.configuration.model;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("WeakerAccess")
public final class Region {
    @SerializedName("iso3CountryCode")
    public String iso3CountryCode;

    @SerializedName("iso2CountryCode")
    public String iso2CountryCode;

    @SerializedName("defaultBouquet")
    public String defaultBouquet;

    @SerializedName("defaultSubBouquet")
    public String defaultSubBouquet;
}
