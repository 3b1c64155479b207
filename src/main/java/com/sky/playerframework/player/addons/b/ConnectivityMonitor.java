/*
 * Contract for watching connectivity: setup supplies the listener and context, start and stop
 * bracket monitoring, and getConnectionType reads the current state on demand.
 */
package com.sky.playerframework.player.addons.b;

import android.content.Context;

public interface ConnectivityMonitor {
	void setup(ConnectivityListener connectivityListener, Context context);
	void start();
	void stop();
	ConnectionType getConnectionType();

	interface ConnectivityListener{
		void onConnectionChanged(ConnectionType newConnectionType);
	}
}
