/*
 * Keeps two views of the network: the live state read from a NetworkStateMonitor, and a UI state
 * that moves to it only when refreshState runs. The Ui checks read the cached uiState.
 * isStbAvailable, isAppOffline and isAppInternetOnly read the monitor on each call, so the two
 * views can differ between refreshes. A refresh that enters STB_AVAILABLE clears the remote
 * recordings and downloads through the app's content resolver. A refresh in any other state stops
 * the PVR sync socket.
 */
package com.welravel.uma.app.box;

import com.welravel.uma.SkyQUmaApplication;
import com.welravel.uma.app.services.SkyQService;
import com.welravel.uma.contentprovider.ProviderUris;
import com.welravel.uma.services.NetworkState;
import com.welravel.uma.services.NetworkStateMonitor;

public final class AppStateKeeper implements ConnectivityState {

    private final SkyQUmaApplication app;
    /**
     * May be null; getAppState then reports OFFLINE.
     */
    public NetworkStateMonitor stateSource;
    public NetworkState previousState; // UI state before the last transition
    /**
     * Starts as UNKNOWN and changes only in refreshState.
     */
    public NetworkState uiState;

    public AppStateKeeper(SkyQUmaApplication application, NetworkStateMonitor networkStateMonitor)
    {
        stateSource = networkStateMonitor;
        app = application;
        uiState = NetworkState.UNKNOWN;
    }

    @Override
    public final boolean isStbAvailable() {
        return AppStates.isStbAvailableState(getAppState());
    }

    @Override
    public final boolean isUiStbAvailable() {
        return uiState == NetworkState.STB_AVAILABLE;
    }

    @Override
    public final boolean isUiOffline() {
        return uiState == NetworkState.OFFLINE;
    }

    @Override
    public final boolean isUiInternetOnly() {
        return uiState == NetworkState.INTERNET_ONLY;
    }

    @Override
    public final boolean isUiUnknown() {
        return uiState == NetworkState.UNKNOWN;
    }

    @Override
    public final void refreshState() {
        NetworkState currentAppState = getAppState();
        boolean uiChanged = false;
        // Example: with uiState UNKNOWN and the monitor reporting STB_AVAILABLE, UNKNOWN is saved
        // as previousState and the change is marked. A second call with the same monitor state
        // leaves previousState alone.
        if (currentAppState != uiState) {
            rememberPreviousState();
            uiChanged = true;
        }
        uiState = currentAppState;

        // Runs on every refresh that is not STB_AVAILABLE, not only on a change, so the socket
        // stop is requested again on each refresh while the box is away.
        if (uiState != NetworkState.STB_AVAILABLE) {
            SkyQService service = app.skyQService;
            if (service != null) {
                service.pvrSyncController.stopSocket();
            }
            return;
        }

        if (uiChanged) {
            // UI state has just changed to STB_AVAILABLE
            app.getContentResolver().delete(ProviderUris.getRemoteRecordingsUri(), null, null);
            app.getContentResolver().delete(ProviderUris.getRemoteDownloadsUri(), null, null);
        }
    }

    @Override
    public final NetworkState getAppState() {
        NetworkState appState = NetworkState.OFFLINE;
        if (stateSource != null) {
            appState = stateSource.state;
        }
        return appState;
    }

    public final void rememberPreviousState() {
        previousState = uiState;
    }

    @Override
    public final boolean isAppOffline() {
        return getAppState() == NetworkState.OFFLINE;
    }

    @Override
    public final boolean isAppInternetOnly() {
        return AppStates.isInternetOnlyState(getAppState());
    }

    @Override
    public final String toString() {
        return "QAppStateKeeper{" +
                "mPreviousUIState=" + previousState +
                ", mUIState=" + uiState +
                ", appState=" + getAppState() + '}';
    }
}
