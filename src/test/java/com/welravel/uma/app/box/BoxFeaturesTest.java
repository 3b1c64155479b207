/*
 * Drives BoxFeatures through a connectivity state set by hand and a configuration supplier. It
 * shows which features follow the app state at once and which wait for the UI state. State keeps
 * two fields: the test writes app, and refreshState copies app into ui, so between those two steps
 * the queries can disagree. The test walks through UNKNOWN, STB_AVAILABLE, INTERNET_ONLY and
 * OFFLINE in that order, and attaches the box's streaming functions midway.
 */
package com.welravel.uma.app.box;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welravel.uma.app.configuration.model.FeaturesConfiguration;
import com.welravel.uma.app.configuration.model.UmaConfigurationModel;
import com.welravel.uma.services.NetworkState;

import org.junit.Test;

/**
 * What the app offers follows the box and network state the UI shows, and what the box allows.
 */
public class BoxFeaturesTest {

    /** App state set by the test; the UI state follows it on refreshState, as in AppStateKeeper. */
    private static final class State implements ConnectivityState {
        /**
         * Written directly by the test; the app queries read it.
         */
        NetworkState app = NetworkState.UNKNOWN;
        /**
         * Changes only on refreshState; the UI queries read it.
         */
        NetworkState ui = NetworkState.UNKNOWN;

        @Override public void refreshState() { ui = app; }
        @Override public NetworkState getAppState() { return app; }
        @Override public boolean isAppOffline() { return app == NetworkState.OFFLINE; }
        @Override public boolean isAppInternetOnly() { return app == NetworkState.INTERNET_ONLY; }
        @Override public boolean isStbAvailable() { return app == NetworkState.STB_AVAILABLE; }
        @Override public boolean isUiStbAvailable() { return ui == NetworkState.STB_AVAILABLE; }
        @Override public boolean isUiOffline() { return ui == NetworkState.OFFLINE; }
        @Override public boolean isUiInternetOnly() { return ui == NetworkState.INTERNET_ONLY; }
        @Override public boolean isUiUnknown() { return ui == NetworkState.UNKNOWN; }
    }

    @Test
    public void featuresFollowTheBoxAndTheNetwork() {
        State state = new State();
        final UmaConfigurationModel config = new UmaConfigurationModel();
        config.mFeaturesConfiguration = new FeaturesConfiguration();
        config.mFeaturesConfiguration.remoteRecordEnabled = true;
        // The supplier returns the same model on every call, with remote record switched on.
        BoxFeatures features = new BoxFeatures(state, () -> config);

        // Nothing known yet: no box, but not reported offline either.
        assertFalse(features.isBoxOffline());
        assertFalse(features.isPvrEnabled());

        // Only the app state changes here, so until refreshState a network is seen but no box.
        state.app = NetworkState.STB_AVAILABLE;
        // The app state moves at once, the UI only on refresh.
        assertTrue(features.isNetworkAvailable());
        assertFalse(features.isBoxAvailable());
        state.refreshState();
        assertTrue(features.isPvrEnabled());
        assertTrue(features.getGenreData());
        // Downloads from the box need a box that may stream.
        assertFalse(features.isSideloadEnabled());
        // Streaming both allowed and enabled is what turns sideload on here.
        features.setBoxFunctions(new StreamingFunctions() {
            @Override public boolean isStreamingAllowed() { return true; }
            @Override public boolean isStreamingEnabled() { return true; }
        });
        assertTrue(features.isSideloadEnabled());
        // Depends on the remoteRecordEnabled flag set in the configuration at the start.
        assertTrue(features.isRemoteRecordEnabled());

        // With internet but no box, the box counts as offline and box features turn off, while OTT
        // stays on.
        state.app = NetworkState.INTERNET_ONLY;
        state.refreshState();
        assertTrue(features.isBoxOffline());
        assertFalse(features.isPvrEnabled());
        assertFalse(features.isSideloadEnabled());
        assertTrue(features.isOttEnabled());
        assertFalse(features.isWatchOnlineHidden());

        // Offline turns remote record off despite the configuration flag, and hides watch online.
        state.app = NetworkState.OFFLINE;
        state.refreshState();
        assertFalse(features.isOnline());
        assertFalse(features.isOttEnabled());
        assertFalse(features.isRemoteRecordEnabled());
        assertTrue(features.isWatchOnlineHidden());
    }
}
