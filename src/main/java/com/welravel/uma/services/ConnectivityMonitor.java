/*
 * Lets subclasses react to network changes through updateState, which runs after networkConnected
 * has been refreshed, both on each connectivity broadcast and on each return to the foreground.
 * onForeground and onBackground must be called in step with the app's visibility, and the receiver
 * is registered only between them.
 */
package com.welravel.uma.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Follows the device's network connection while the app is in the foreground. {@link #networkConnected}
 * is kept current from the system's connectivity broadcasts, and {@link #updateState()} runs after every
 * change.
 */
public abstract class ConnectivityMonitor extends BroadcastReceiver {

    protected final Context context;
    /**
     * The app runs on an expired configuration, forced offline: set by the main screen from its
     * launch; the disconnected screen then explains the expiry, and a refresh that finds the
     * expiry changed restarts the app.
     */
    public boolean configExpired;
    protected boolean networkConnected;

    private boolean listening;

    public ConnectivityMonitor(final Context context) {
        // Registering on the application context keeps the receiver from being tied to an
        // activity's lifetime, and the same context is used to unregister it.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        networkConnected = readConnected();
    }

    /**
     * The app came to the foreground: follow the connection again, starting from its state now.
     */
    public void onForeground() {
        // The listening flag keeps a second onForeground from registering twice, and keeps
        // onBackground from unregistering a receiver that is not registered, which Android rejects
        // with an exception.
        if (!listening) {
            context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            listening = true;
        }
        // Broadcasts are not received in the background, so the state is read afresh rather than
        // trusted from before.
        networkConnected = readConnected();
        updateState();
    }

    /**
     * The app left the foreground: stop following the connection.
     */
    public void onBackground() {
        if (listening) {
            context.unregisterReceiver(this);
            listening = false;
        }
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Every broadcast calls updateState even when the connected value has not changed, so
        // subclasses must cope with repeated calls.
        networkConnected = readConnected();
        updateState();
    }

    /**
     * Called after the connection changed.
     */
    protected abstract void updateState();

    private boolean readConnected() {
        final ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo activeNetwork = manager == null ? null : manager.getActiveNetworkInfo();
        // No connectivity service, or no active network, counts as disconnected.
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
