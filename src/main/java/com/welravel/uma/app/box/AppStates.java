/*
 * Static checks that compare a NetworkState with STB_AVAILABLE or INTERNET_ONLY, used by
 * AppStateKeeper's live-state checks.
 */
package com.welravel.uma.app.box;

import com.welravel.uma.services.NetworkState;

public final class AppStates {
    public static boolean isStbAvailableState(NetworkState networkState) {
        return networkState == NetworkState.STB_AVAILABLE;
    }

    public static boolean isInternetOnlyState(NetworkState networkState) {
        return networkState == NetworkState.INTERNET_ONLY;
    }
}
