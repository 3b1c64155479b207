package com.welravel.uma.app.box;

import com.welravel.uma.app.common.ConfigurationProvider;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Provides information about the box availability and about its functions
 */
public final class BoxFeatures implements AccountManager2 {

    /**
     * Shared fallback used whenever no box functions are set, so every streaming check reads false
     * instead of failing on null.
     */
    private static final StreamingFunctions noBoxFunctions = new NoBoxFunctions();
    private final ConnectivityState boxState;
    private ConfigurationProvider appConfig;
    private StreamingFunctions boxFunctions;

    /**
     * Both arguments are checked by hand and rejected with IllegalArgumentException; the
     * annotation alone does not stop a null.
     */
    public BoxFeatures(@Nonnull ConnectivityState boxState, ConfigurationProvider appConfig) {
        if (boxState == null) {
            throw new IllegalArgumentException(ConnectivityState.class.getSimpleName() + " cannot be null!");
        }
        if (appConfig == null) {
            throw new IllegalArgumentException(ConfigurationProvider.class.getSimpleName() + " cannot be null!");
        }
        this.boxState = boxState;
        this.appConfig = appConfig;
    }

    @Override
    public final boolean isBoxReady() {
        // Ready needs both streaming permission from the box functions and an available network
        // state from the app, not the UI state.
        return getBoxFunctions().isStreamingAllowed() && isNetworkAvailable();
    }

    @Override
    public final boolean isBoxOnline() {
        // Online uses the UI state, which only changes on refreshState, so it can lag behind
        // isBoxReady.
        return getBoxFunctions().isStreamingAllowed() && isBoxAvailable();
    }

    @Override
    public final boolean isStreamingEnabled() {
        // The configuration is read on every call, so a changed configuration applies without
        // rebuilding this object.
        return isBoxOnline() && appConfig.getConfiguration().mFeaturesConfiguration.streamingEnabled;
    }

    @Override
    public final boolean canStream() {
        return appConfig.getConfiguration().mFeaturesConfiguration.canStream;
    }

    @Override
    public final boolean isBoxConnected() {
        return isNetworkReady();
    }

    @Override
    public final boolean isBoxReachable() {
        return isNetworkReady();
    }

    @Override
    public final boolean isBoxReadyAndOnline() {
        return isNetworkReady() && isBoxOnline();
    }

    @Override
    public final boolean isBoxOffline() {
        // Offline means the UI state is neither box available, offline nor unknown; at start the
        // UI state is unknown, so this stays false until the first refresh.
        return !isBoxAvailable() && isNetworkReady() && !boxState.isUiUnknown();
    }


    @Override
    public final boolean isNetworkReady() {
        return !boxState.isUiOffline();
    }

    @Override
    public final boolean hasBoxNetwork() {
        return isNetworkAvailable();
    }

    @Override
    public final boolean isBoxStateOnline() {
        return isBoxAvailable();
    }

    @Override
    public final boolean isBoxInternetOnly() {
        return getBoxFunctions().isStreamingEnabled() && isBoxAvailable();
    }

    @Override
    public final boolean isBoxApiAvailable() {
        return isBoxAvailable();
    }

    @Override
    public final boolean isAppOnline() {
        return !boxState.isAppOffline();
    }

    @Override
    public final boolean isNetworkAvailable() {
        return boxState.isStbAvailable();
    }

    @Override
    public final boolean isBoxAvailable() {
        return boxState.isUiStbAvailable();
    }

    @Override
    @Deprecated
    @Nonnull
    public final ConnectivityState getBoxState() {
        return boxState;
    }

    @Override
    public final void setBoxFunctions(@Nullable StreamingFunctions streamingFunctions) {
        // Passing null goes back to the no-box fallback rather than leaving a null to dereference.
        boxFunctions = streamingFunctions;
    }

    @Nonnull private StreamingFunctions getBoxFunctions() {
        return boxFunctions == null ? noBoxFunctions : boxFunctions;
    }

    /**
     * Reports no streaming at all; its text form shows in logs where the real model would.
     */
    private static final class NoBoxFunctions implements StreamingFunctions {
        @Override
        public final boolean isStreamingAllowed() {
            return false;
        }

        @Override
        public final boolean isStreamingEnabled() {
            return false;
        }

        @Override
        public final String toString() {
            return "NO BOX";
        }
    }
}
