/*
 * Gson model of the location response: a timestamp block holding a timezone name and an epoch
 * value, and a geoip block holding a country code.
 */
package com.welravel.bootstrap.addons.location.service.api;

import com.google.gson.annotations.SerializedName;

public final class LocationResponse {

    @SerializedName("timestamp")
    public Timestamp timestamp;

    @SerializedName("geoip")
    public GeoIp geoIp;

    public static final class GeoIp {
        /**
         * The JSON key contains a hyphen, so this annotation is what maps it onto the Java field.
         */
        @SerializedName("country-code")
        public String countryCode;
    }

    public static final class Timestamp {
        @SerializedName("timezone")
        public String timezone;

        /**
         * Stays 0 when the JSON has no epoch value.
         */
        @SerializedName("epoch")
        public long epoch;
    }
}
