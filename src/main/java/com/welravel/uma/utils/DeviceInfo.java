/*
 * Describes the client for request headers: device type, country code, platform, provider, version
 * and two user-agent strings built from them. The territory is read from TerritoryStorage on every
 * call, so a later change to the stored territory shows up in the next header.
 */
package com.welravel.uma.utils;

import java.util.Locale;

import com.welravel.bootstrap.uma.steps.territory.model.TerritoryStorage;

public class DeviceInfo {
    private final boolean mobile;
    private final String clientName;
    private final String proposition;
    private final TerritoryStorage territoryProvider;

    public DeviceInfo(final boolean isMobile,
                      final String clientName,
                      final String proposition,
                      final TerritoryStorage territoryProvider) {
        this.mobile = isMobile;
        this.clientName = clientName;
        this.proposition = proposition;
        this.territoryProvider = territoryProvider;
    }

    public String getDeviceType() {
        return mobile ? "mobile" : "tablet";
    }

    public String getTerritory() {
        // UK and ROI both map to GB, and Italy, San Marino and Vatican City to IT; any other
        // territory yields an empty string.
        switch (territoryProvider.getTerritory()) {
            case UK:
            case ROI:
                return "GB";
            case GERMANY:
                return  "DE";
            case AUSTRIA:
                return "AT";
            case ITALY:
            case SANMARINO:
            case VATICAN_CITY:
                return "IT";
            default:
                return "";
        }
    }

    public String getPlatform() {
        return "android";
    }

    public String getProvider() {
        return "sky";
    }

    public String getVersion() {
        return "PR16.4.1-1000";
    }

    /**
     * Client name and version joined by a slash, e.g. a client "app" gives "app/PR16.4.1-1000".
     */
    public String getUserAgentPrefix() {
        return String.format(
            Locale.UK,
            "%s/%s",
            getClientName(),
            getVersion());
    }

    public String getClientName() {
        return clientName;
    }

    public String getProposition() {
        return proposition;
    }

    /**
     * Colon-joined, e.g. "app:android:PR16.4.1-1000:DE" for Germany; an unmapped territory leaves
     * a trailing colon.
     */
    public String getUserAgent() {
        return String.format(Locale.UK,
                             "%s:%s:%s:%s",
                             getClientName(),
                             getPlatform(),
                             getVersion(),
                             getTerritory());
    }
}
