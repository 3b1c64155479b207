/*
 * Immutable holder of nine session values, each set once through the constructor and read through
 * public final fields; no value is checked, so any of them may be null.
 */
package com.sky.sps.api.auth;

public final class SessionDetails {

    public final String profileId;
    public final String profileName;
    public final String countryCode;
    public final String deviceType;
    public final String locale;
    public final String region;
    public final String appVersion;
    public final String osVersion;
    public final String clientName;

    /**
     * Every parameter is a String assigned in the order given, so swapping two arguments at a call
     * site compiles silently and mixes up the fields.
     */
    public SessionDetails(String profileId, String profileName, String countryCode,
                          String deviceType, String locale, String region,
                          String appVersion, String osVersion,
                          String clientName) {
        this.profileId = profileId;
        this.profileName = profileName;
        this.countryCode = countryCode;
        this.deviceType = deviceType;
        this.locale = locale;
        this.region = region;
        this.appVersion = appVersion;
        this.osVersion = osVersion;
        this.clientName = clientName;
    }
}
