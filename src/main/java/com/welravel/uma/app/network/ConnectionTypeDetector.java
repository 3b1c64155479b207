/*
 * Maps the device's active network, as reported by the platform ConnectivityManager, onto the
 * player framework's ConnectionType values.
 */
package com.welravel.uma.app.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sky.playerframework.player.addons.b.ConnectionType;

public final class ConnectionTypeDetector {

    public ConnectivityManager connectivityManager;

    public ConnectionTypeDetector(Context context) {
        this.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Retrieves the current connection type
     * @return connection type
     */
    public final ConnectionType getConnectionType() {

        final NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        // No active network, or one neither connected nor connecting, counts as DISCONNECTED; a
        // network still connecting is reported by its type.
        if (networkInfo == null || !networkInfo.isConnectedOrConnecting()) {
            return ConnectionType.DISCONNECTED;
        }

        // Only mobile and Wi-Fi are told apart; Ethernet, VPN and any other type become
        // OTHER_CONNECTION.
        switch (networkInfo.getType()) {
            case ConnectivityManager.TYPE_MOBILE:
                return ConnectionType.MOBILE_DATA;
            case ConnectivityManager.TYPE_WIFI:
                return ConnectionType.WIFI;
            default:
                return ConnectionType.OTHER_CONNECTION;
        }
    }
}
