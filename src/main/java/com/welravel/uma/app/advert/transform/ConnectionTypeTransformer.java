/*
 * Maps the player's connection type onto the advert library's network type, usable as an injected
 * Transformer or through the static method.
 */
package com.welravel.uma.app.advert.transform;

import com.welravel.everywhereadvert.advert.model.NetworkType;
import com.welravel.uma.core.Transformer;
import com.sky.playerframework.player.addons.b.ConnectionType;

import javax.inject.Inject;

public final class ConnectionTypeTransformer extends Transformer<ConnectionType, NetworkType> {

	/**
	 * Package-private and marked for injection, so instances come from the dependency graph.
	 */
	@Inject
	ConnectionTypeTransformer() {

	}

    /**
     * WIFI maps to WIFI and MOBILE_DATA to DATA; every other constant falls to UNKNOWN. A null
     * argument throws NullPointerException at the switch, as any switch on a null enum does.
     */
    public static NetworkType toConnectionType(ConnectionType connectionType) {
        final NetworkType networkType;

        switch (connectionType) {
            case WIFI:
                networkType = NetworkType.WIFI;
                break;
            case MOBILE_DATA:
                networkType = NetworkType.DATA;
                break;
            default:
                networkType = NetworkType.UNKNOWN;
        }
        return networkType;
    }

	@Override
	public NetworkType transform(ConnectionType connectionType) {
        return toConnectionType(connectionType);
	}
}
