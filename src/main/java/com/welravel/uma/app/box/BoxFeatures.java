/*
 * Answers feature questions for the UI by combining three inputs: the ConnectivityState (mostly
 * its cached UI state, sometimes the live app state), the optional StreamingFunctions of the
 * current box, and feature flags read from the ConfigurationProvider on every call. Box features
 * such as recording, downloads to the box and linear viewing follow isBoxAvailable, which means
 * the UI state is STB_AVAILABLE. OTT features follow isAppOnline, which means the live state is
 * not offline. Streaming also needs the box functions to allow it. Until setBoxFunctions or
 * updateStreamingFunctions supplies one, a shared fallback that refuses streaming is used. Nothing
 * else is cached here.
 */
package com.welravel.uma.app.box;

import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.app.common.ConfigurationProvider;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Provides information about the box availability and about its functions
 */
public final class BoxFeatures implements AppFeatures {

    /**
     * Shared by every instance; getBoxFunctions returns it while boxFunctions is null.
     */
    private static final StreamingFunctions noBoxFunctions = new NoBoxFunctions();
    private final ConnectivityState boxState;
    private ConfigurationProvider appConfig;
    /**
     * Null until set, and may be set back to null, which falls back to noBoxFunctions.
     */
    private StreamingFunctions boxFunctions;

    /**
     * Both arguments are checked explicitly, so a missing dependency fails here with an
     * IllegalArgumentException rather than on the first feature query.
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
        // Uses the live state (isStbAvailable), whereas isBoxOnline uses the UI state. Right after
        // the monitor sees the box, this can be true while isBoxOnline stays false until
        // refreshState runs.
        return getBoxFunctions().isStreamingAllowed() && isNetworkAvailable();
    }

    @Override
    public final boolean isBoxOnline() {
        return getBoxFunctions().isStreamingAllowed() && isBoxAvailable();
    }

    @Override
    public final boolean isStreamingEnabled() {
        // Needs all three at once: streaming allowed by the box functions, the UI state
        // STB_AVAILABLE, and the streamingEnabled flag.
        return isBoxOnline() && appConfig.getConfiguration().mFeaturesConfiguration.streamingEnabled;
    }

    @Override
    public final boolean canStream() {
        // Reads only the configuration flag, independent of the box functions and of connectivity.
        return appConfig.getConfiguration().mFeaturesConfiguration.canStream;
    }

    @Override
    public final boolean isBoxConnected() {
        return isBoxAvailable();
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
        // Example: UI state INTERNET_ONLY gives true. UI state UNKNOWN gives false because the
        // state is not settled yet. UI state OFFLINE gives false through isNetworkReady.
        return !isBoxAvailable() && isNetworkReady() && !boxState.isUiUnknown();
    }


    @Override
    public final boolean isNetworkReady() {
        // True for every UI state except OFFLINE, including UNKNOWN.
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
        return boxState.isUiInternetOnly();
    }

    @Override
    public final boolean isBoxApiAvailable() {
        return isBoxAvailable();
    }

    @Override
    public final boolean isAppOnline() {
        // Asks the live app state rather than the UI state; with AppStateKeeper, any state other
        // than OFFLINE counts as online.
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
        boxFunctions = streamingFunctions;
    }

    @Override
    public final ConnectivityState getConnectivityState() {
        return boxState;
    }

    @Override
    public final void updateStreamingFunctions(@Nullable StreamingFunctions streamingFunctions) {
        setBoxFunctions(streamingFunctions);
    }

    @Override
    public final boolean isOnline() {
        return isAppOnline();
    }

    @Override
    public final boolean isConnected() {
        return isAppOnline();
    }

    @Override
    public final boolean hasConnectedBox() {
        // From here down to shouldSuppressBookmarks every method returns isBoxAvailable, so all of
        // them flip together when refreshState moves the UI state into or out of STB_AVAILABLE.
        return isBoxAvailable();
    }

    @Override
    public final boolean hasPairedBox() {
        return isBoxAvailable();
    }

    @Override
    public final boolean isInHome() {
        return isBoxAvailable();
    }

    @Override
    public final boolean getGenreData() {
        // The genre list of the box services is there only while the box is available.
        return isBoxAvailable();
    }

    @Override
    public final boolean isPvrEnabled() {
        return isBoxAvailable();
    }

    @Override
    public final boolean isPvrStatusAvailable() {
        return isBoxAvailable();
    }

    @Override
    public final boolean isRecordingEnabled() {
        return isBoxAvailable();
    }

    @Override
    public final boolean canActWithPvrItem() {
        return isBoxAvailable();
    }

    @Override
    public final boolean isLinearAvailable() {
        return isBoxAvailable();
    }

    @Override
    public final boolean isDownloadToBoxEnabled() {
        return isBoxAvailable();
    }

    @Override
    public final boolean isCancelDownloadEnabled() {
        return isBoxAvailable();
    }

    @Override
    public final boolean isGroupProfile() {
        return isBoxAvailable();
    }

    @Override
    public final boolean isSkyAccount() {
        return isBoxAvailable();
    }

    @Override
    public final boolean isIgnoredIdsEnabled() {
        return isBoxAvailable();
    }

    @Override
    public final boolean shouldSuppressBookmarks() {
        return isBoxAvailable();
    }

    @Override
    public final boolean isLiveStreamingEnabled() {
        // Example: with the box online and streamingEnabled set but stbLinearStreamingEnabled
        // cleared, this gives false while isFullPlaybackEnabled stays true.
        return isStreamingEnabled() && appConfig.getConfiguration().mFeaturesConfiguration.stbLinearStreamingEnabled;
    }

    @Override
    public final boolean isFullPlaybackEnabled() {
        return isStreamingEnabled();
    }

    @Override
    public final boolean isSideloadEnabled() {
        // These download and find-content checks all share isBoxReadyAndOnline: the UI state is
        // not OFFLINE and the box is online.
        return isBoxReadyAndOnline();
    }

    @Override
    public final boolean isDownloadEnabled() {
        return isBoxReadyAndOnline();
    }

    @Override
    public final boolean isDownloadIconEnabled() {
        return isBoxReadyAndOnline();
    }

    @Override
    public final boolean canDownloadVod() {
        return isBoxReadyAndOnline();
    }

    @Override
    public final boolean canFindContent() {
        return isBoxReadyAndOnline();
    }

    @Override
    public final boolean isFindContentEnabled() {
        return isBoxReadyAndOnline();
    }

    @Override
    public final boolean isOttEnabled() {
        // The OTT checks through isOttDownloadAllowed depend only on isAppOnline.
        return isAppOnline();
    }

    @Override
    public final boolean isOttAvailable() {
        return isAppOnline();
    }

    @Override
    public final boolean canUseOtt() {
        return isAppOnline();
    }

    @Override
    public final boolean isOttPlaybackEnabled() {
        return isAppOnline();
    }

    @Override
    public final boolean isOttStreamingEnabled() {
        return isAppOnline();
    }

    @Override
    public final boolean isOttDownloadEnabled() {
        return isAppOnline();
    }

    @Override
    public final boolean isOttDownloadAllowed() {
        return isAppOnline();
    }

    /**
     * The box acts on a programme that it holds no recording of (plays it live): its callers offer
     * the box's actions when this holds and the OTT ones otherwise, as WaysToWatchItem does with
     * the box connection.
     */
    @Override
    public final boolean canActWithoutPvrItem() {
        return isBoxAvailable();
    }

    @Override
    public final boolean isWatchOnlineHidden() {
        return !isAppOnline();
    }

    @Override
    public final boolean isVodRestricted() {
        return !isAppOnline();
    }

    @Override
    public final boolean isVodIconStateDisabled() {
        return !isAppOnline();
    }

    @Override
    public final boolean isRemoteRecordEnabled() {
        // Gated by the live app state, not by the box, plus the remoteRecordEnabled flag.
        return isAppOnline() && appConfig.getConfiguration().mFeaturesConfiguration.remoteRecordEnabled;
    }

    @Override
    public final boolean isRemotePlanningAvailable() {
        return isRemoteRecordEnabled();
    }

    @Override
    public final boolean isEnabled() {
        return appConfig.getConfiguration().mFeaturesConfiguration.linearRestartEnabled;
    }

    @Override
    public final boolean isSignedIn() {
        return isLoggedIn();
    }

    @Override
    public final boolean isLoggedIn() {
        final UmaApplicationBase app = UmaApplicationBase.getInstance();
        // Each link is null-checked, so this returns false before the application instance or its
        // bootstrap component exists.
        return app != null && app.getBootstrapComponent() != null
                && app.getBootstrapComponent().getSpsLibrary().isLoggedIn();
    }

    @Override
    public final AppProfile getProfile() {
        // Builds a new object on each call; its answers read boxState when asked, so a profile
        // that is held on to reflects later refreshes.
        return new AppProfile() {
            @Override
            public boolean isOtt() {
                return boxState.isUiInternetOnly();
            }

            @Override
            public boolean isLoading() {
                return boxState.isUiUnknown();
            }
        };
    }

    @Nonnull private StreamingFunctions getBoxFunctions() {
        return boxFunctions == null ? noBoxFunctions : boxFunctions;
    }

    /**
     * Used when no box is known. It refuses streaming in both checks, which keeps isBoxReady,
     * isBoxOnline and the streaming checks built on them false.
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
