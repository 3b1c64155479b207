package com.sky.playerframework.player.addons.b;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectivityReceiver extends BroadcastReceiver implements ConnectivityMonitor{
	private static final String TAG = ConnectivityReceiver.class.getSimpleName();
	// region Private Members
	/**
	 * A reference to {@link android.content.IntentFilter} representing {@link android.net.ConnectivityManager#CONNECTIVITY_ACTION} intents
	 */
	private final IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);

	/**
	 * A reference to {@link android.net.ConnectivityManager}
	 */
	private ConnectivityManager connectivityManager;

	/**
	 * A flag indicating whether this receiver is currently registered to receive {@link android.net.ConnectivityManager#CONNECTIVITY_ACTION} intents
	 */
	private boolean registered = false;

	/**
	 * The listener to notify when connection changes have been detected
	 */
	private ConnectivityListener listener;
	private Context context;
	// endregion

	// region Public Methods

	/**
	 * Builds up the internal state of the network connection receiver with reference to
	 * {@link android.content.Context#CONNECTIVITY_SERVICE} and a {@link ConnectivityListener} instance.
	 *
	 * @param connectivityListener implementation of {@link ConnectivityListener} interface to notify when connection changes
	 * @param applicationContext application context used to register broadcast receiver
	 */
	@Override public void setup(ConnectivityListener connectivityListener, Context applicationContext) {
		ConnectivityManager connectivityManager = (ConnectivityManager) applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		listener = connectivityListener;
		context = applicationContext;
		this.connectivityManager = connectivityManager;
	}

	/**
	 * Registers the internal broadcast receiver. Must be called as a pair with {@link #stop()} or memory leak will occur.
	 *
	 * @throws IllegalStateException when called before {@link #setup(ConnectivityListener, Context) setup}
	 */
	@Override public void start() {
		if (context == null) throw new IllegalStateException("Must call setup first");
		// Calling start twice registers twice while one stop unregisters once, so calls must stay
		// paired.
		context.registerReceiver(this, intentFilter);
		registered = true;
	}

	/**
	 * Unregisters the internal broadcast receiver. Must be called on the same object instance as the call to {@link #start()}
	 *
	 * @throws IllegalStateException when called before {@link #start() start}
	 */
	@Override public void stop() {
		// Throws when not started, including a second stop in a row.
		if (registered != true) throw new IllegalStateException("Must call start first");
		context.unregisterReceiver(this);
		registered = false;
	}

	/**
	 * Gets the current connection status in terms of {@link com.sky.playerframework.player.addons.b.ConnectionType}
	 *
	 * @return connection status in terms of {@link com.sky.playerframework.player.addons.b.ConnectionType}
	 * @throws IllegalStateException when called before {@link #setup(ConnectivityListener, Context) setup}
	 */
	@SuppressLint("MissingPermission")
	@Override public ConnectionType getConnectionType() {
		if (connectivityManager == null) throw new IllegalStateException("Must call setup first");

		ConnectionType connectionType;
		NetworkInfo switchNetworkInfo = connectivityManager.getActiveNetworkInfo();

		// Connecting counts as connected, so a network still coming up is reported by its type.
		boolean connected = switchNetworkInfo != null && switchNetworkInfo.isConnectedOrConnecting();

		if (connected) {
			// Only mobile and Wi-Fi are told apart; Ethernet, VPN and other types map to
			// OTHER_CONNECTION.
			switch (switchNetworkInfo.getType()) {
				case ConnectivityManager.TYPE_MOBILE:
					connectionType = ConnectionType.MOBILE_DATA;
					break;
				case ConnectivityManager.TYPE_WIFI:
					connectionType = ConnectionType.WIFI;
					break;
				default:
					connectionType = ConnectionType.OTHER_CONNECTION;
			}
		} else {
			connectionType = ConnectionType.DISCONNECTED;
		}

		return connectionType;
	}

	// endregion

	// region BroadcastReceiver Methods

	/**
	 * {@inheritDoc}
	 * <p>
	 * If the incoming intent is compatible with {@link ConnectivityReceiver#intentFilter} then this will update the internal
	 * state and notify {@link ConnectivityListener}
	 * </p>
	 */
	@Override public void onReceive(Context context, Intent intent) {
		if (intent != null) {
			String action = intent.getAction();

			// Other actions are ignored even if delivered to this receiver.
			if (action != null && action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
				// Reads the live state rather than the intent's extras, so the listener gets the
				// current type.
				ConnectionType updatedConnection = getConnectionType();

				// Without a listener the change is not stored anywhere and is dropped.
				if (listener != null) {
					listener.onConnectionChanged(updatedConnection);
				} else {
					new StringBuilder().append("Connection type updated, now ").append(updatedConnection.toString()).append(". No listeners registered");
				}
			}
		}
	}

	// endregion
}
