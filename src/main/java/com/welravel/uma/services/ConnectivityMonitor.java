package com.welravel.uma.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Follows the device's network connection while the app is in the foreground. {@link #connected}
 * is kept current from the system's connectivity broadcasts, and {@link #a()} runs after every
 * change.
 */
public abstract class ConnectivityMonitor extends BroadcastReceiver {

    protected final Context context;
    public boolean connected;

    private boolean listening;

    public ConnectivityMonitor(final Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        connected = readConnected();
    }

    /**
     * The app came to the foreground: follow the connection again, starting from its state now.
     */
    public void onForeground() {
        if (!listening) {
            context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            listening = true;
        }
        connected = readConnected();
        a();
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
        connected = readConnected();
        a();
    }

    /**
     * Called after the connection changed.
     */
    protected abstract void a();

    private boolean readConnected() {
        final ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo activeNetwork = manager == null ? null : manager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
