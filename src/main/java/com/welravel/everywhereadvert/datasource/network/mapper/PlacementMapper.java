/*
 * Turns a NetworkType into the connection string sent with advert requests. The transform override
 * and the static method give the same result.
 */
package com.welravel.everywhereadvert.datasource.network.mapper;

import com.welravel.everywhereadvert.advert.model.NetworkType;

import com.welravel.uma.core.Transformer;

/**
 * Mapper for converting a NetworkType to the connection value for requests
 */
public final class PlacementMapper extends Transformer<NetworkType, String> {

    @Override
    public final String transform(final NetworkType input) {
        return toNetworkType(input);
    }

    public static String toNetworkType(final NetworkType input) {
        String networkType = "";
        // WIFI gives wifi, DATA gives 3G, and any other constant gives the empty string. A null
        // input throws NullPointerException from the enum switch.
        switch (input) {
            case WIFI: networkType = "wifi";
                break;
            case DATA: networkType = "3G";
                break;
        }
        return networkType;
    }
}
