/*
 * Keeps a public NetworkState field current by recomputing it from the inherited networkConnected
 * flag and the box presence that the last discovery event reported. The constructor computes a
 * first state at once. onDiscoveryEvent, an Otto subscriber, records box presence and recomputes
 * the state unless discovery is disabled. Each change of state is logged to the crash reporter.
 */
package com.welravel.uma.services;

import android.content.Context;

import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.app.common.CrashReporter;
import com.welravel.uma.app.events.DiscoveryEvent;
import com.squareup.otto.Subscribe;

/**
 * Works out the app's {@link NetworkState} from the device connection and the box discovery
 * events: a connected box gives STB_AVAILABLE, a connection without a box INTERNET_ONLY, no
 * connection OFFLINE.
 */
public final class NetworkStateMonitor extends ConnectivityMonitor {

    private final CrashReporter crashReporter;
    public NetworkState state = NetworkState.UNKNOWN;
    /**
     * While set, found boxes are only remembered and discovery events are not acted on.
     */
    public boolean discoveryDisabled;
    private boolean boxConnected;

    public NetworkStateMonitor(final Context context, final CrashReporter crashReporter) {
        super(context);
        this.crashReporter = crashReporter;
        updateState();
        UmaApplicationBase.reregister(this);
    }

    @Subscribe
    public void onDiscoveryEvent(final DiscoveryEvent event) {
        // The flag is stored even while discovery is disabled, so the next updateState uses the
        // latest box presence.
        boxConnected = event.isActive();
        if (!discoveryDisabled) {
            updateState();
        }
    }

    @Override
    protected void updateState() {
        final NetworkState newState;
        if (!networkConnected) {
            newState = NetworkState.OFFLINE;
        } else if (boxConnected) {
            newState = NetworkState.STB_AVAILABLE;
        } else {
            newState = NetworkState.INTERNET_ONLY;
        }
        // Only changes are logged: UNKNOWN to OFFLINE is logged once, and repeated OFFLINE results
        // are not. A null reporter skips the log, but the state still changes.
        if (newState != state && crashReporter != null) {
            crashReporter.log("Network state " + state + " -> " + newState);
        }
        state = newState;
    }
}
