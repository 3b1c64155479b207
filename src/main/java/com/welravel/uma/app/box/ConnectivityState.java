package com.welravel.uma.app.box;

import com.welravel.uma.services.NetworkState;

/**
 * App network state and the UI state that follows it on {@link #refreshState()}.
 */
public interface ConnectivityState {

    /**
     * Copies the current app state into the UI state and runs the side effects of that change.
     */
    void refreshState();

    NetworkState getAppState();

    boolean isAppOffline();
    boolean isAppInternetOnly();

    boolean isStbAvailable();
    boolean isUiStbAvailable();

    boolean isUiOffline();
    boolean isUiInternetOnly();
    boolean isUiUnknown();

}
