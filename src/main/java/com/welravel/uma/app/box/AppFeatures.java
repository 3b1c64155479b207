/*
 * Declares the queries the rest of the app uses to decide what to show and enable. They are
 * grouped as box and network state, then PVR and box features, box streaming and downloads, OTT
 * features, sign-in, and a nested profile. Several queries have close names (isOnline,
 * isAppOnline, isNetworkAvailable) and the interface does not say how they differ, so read the
 * implementing class before choosing one. Apart from two setters, the members only return booleans
 * or state objects and offer no callbacks, so callers poll rather than subscribe.
 */
package com.welravel.uma.app.box;

/**
 * What the app may do right now: the box and network state, and the features that follow from
 * them and from the configuration. Implemented by {@link BoxFeatures}.
 */
public interface AppFeatures {

    boolean isBoxReady();
    boolean isBoxOnline();
    boolean isStreamingEnabled();
    boolean canStream();
    boolean isBoxConnected();
    boolean isBoxReachable();
    boolean isBoxReadyAndOnline();
    boolean isBoxOffline();
    boolean isNetworkReady();
    boolean hasBoxNetwork();
    boolean isBoxStateOnline();
    boolean isBoxInternetOnly();
    boolean isBoxApiAvailable();
    boolean isAppOnline();
    boolean isNetworkAvailable();
    boolean isBoxAvailable();
    /**
     * Deprecated; getConnectivityState returns the same type without the deprecation.
     */
    @Deprecated
    ConnectivityState getBoxState();
    /**
     * This method and updateStreamingFunctions both take a StreamingFunctions; the interface does
     * not say whether they behave differently.
     */
    void setBoxFunctions(StreamingFunctions streamingFunctions);

    ConnectivityState getConnectivityState();
    void updateStreamingFunctions(StreamingFunctions streamingFunctions);

    /** The app has a network connection. */
    boolean isOnline();
    boolean isConnected();

    /** The box is available, so box data (PVR, box services, box bookmarks) is used. */
    boolean hasConnectedBox();
    boolean hasPairedBox();
    boolean isInHome();
    boolean getGenreData();
    boolean isPvrEnabled();
    boolean isPvrStatusAvailable();
    boolean isRecordingEnabled();
    boolean canActWithPvrItem();
    boolean isLinearAvailable();
    boolean isDownloadToBoxEnabled();
    boolean isCancelDownloadEnabled();
    boolean isGroupProfile();
    boolean isSkyAccount();
    boolean isIgnoredIdsEnabled();
    boolean shouldSuppressBookmarks();

    /** Streaming and downloads from the box. */
    boolean isLiveStreamingEnabled();
    boolean isFullPlaybackEnabled();
    boolean isSideloadEnabled();
    boolean isDownloadEnabled();
    boolean isDownloadIconEnabled();
    boolean canDownloadVod();
    /** The downloads page links to the box recordings that can be downloaded. */
    boolean canFindContent();
    boolean isFindContentEnabled();

    /** Over the internet. */
    boolean isOttEnabled();
    boolean isOttAvailable();
    boolean canUseOtt();
    boolean isOttPlaybackEnabled();
    boolean isOttStreamingEnabled();
    boolean isOttDownloadEnabled();
    boolean isOttDownloadAllowed();
    boolean canActWithoutPvrItem();
    boolean isWatchOnlineHidden();
    boolean isVodRestricted();
    boolean isVodIconStateDisabled();
    boolean isRemoteRecordEnabled();
    boolean isRemotePlanningAvailable();

    /** Linear restart is switched on in the configuration. */
    boolean isEnabled();

    /**
     * isSignedIn and isLoggedIn are separate queries; how they differ is left to the
     * implementation.
     */
    boolean isSignedIn();
    boolean isLoggedIn();

    AppProfile getProfile();

    /**
     * How the app runs: over the internet only, and whether its state is still being worked out.
     */
    interface AppProfile {
        boolean isOtt();
        boolean isLoading();
    }
}
