/*
 * Holds the feature switches that Gson fills by reflection from configuration JSON. Most are
 * public booleans with a SerializedName key that reads enableX where the field reads xEnabled.
 * Alongside them sit nested subtitle and advert settings and a list of proposition strings. Any
 * key absent from the JSON leaves its boolean at the Java default false and its object or list
 * field null. Callers read the public fields directly; only the proposition list goes through a
 * getter. toString logs every field except streamingEnabled, canStream and v2ApiEnabled.
 */
package com.welravel.uma.app.configuration.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"WeakerAccess", "ConstantConditions"})
public final class FeaturesConfiguration {
    // Gson matches the SerializedName string, not the field name, so a field can be renamed freely
    // but the key string must match the JSON exactly, including case.
    @SerializedName("enableRemoteRecord")
    public boolean remoteRecordEnabled;

    @SerializedName("enableRemoteDownload")
    public boolean remoteDownloadEnabled;

    // Combines the remote record and remote download switches above into one key; Gson sets it
    // independently of them, so all three can disagree.
    @SerializedName("enableVcBasedRemoteRecordAndDownload")
    public boolean vcBasedRemoteRecordAndDownloadEnabled;

    @SerializedName("enableRegionFromIdentityProfile")
    public boolean regionFromIdentityProfileEnabled;

    // Private and reachable only through getRemoteRecordDownloadPropositions; null when the key is
    // missing from the JSON.
    @SerializedName("enableRemoteRecordDownloadPropositions")
    private List<String> remoteRecordDownloadPropositions;

    // Nested object built by Gson from the "subtitles" key; stays null when that key is absent, so
    // readers must null-check before using it.
    @SerializedName("subtitles")
    public SubtitlesConfiguration subtitlesConfiguration;

    // toString labels this value mWatchNextEnabled, so in log output it appears under that name
    // rather than its own.
    @SerializedName("enableAutoplayOttVod")
    public boolean autoplayOttVodEnabled;

    @SerializedName("enableWatchNextKeepAwake")
    public boolean watchNextKeepAwakeEnabled;

    @SerializedName("enableMultiAudio")
    public boolean multiAudioEnabled;

    @SerializedName("enableFreewheel")
    public boolean freewheelEnabled;

    @SerializedName("enableVelnodex")
    public boolean velnodexEnabled;

    @SerializedName("enableComscore")
    public boolean comscoreEnabled;

    @SerializedName("enableOmniture")
    public boolean omnitureEnabled;

    @SerializedName("enableConviva")
    public boolean convivaEnabled;

    @SerializedName("enableKantar")
    public boolean kantarEnabled;

    @SerializedName("enableAppdynamics")
    public boolean appdynamicsEnabled;

    @SerializedName("enableVideoAdobeTracker")
    public boolean videoAdobeTrackerEnabled;

    @SerializedName("enableVideoAdobeHeartbeat")
    public boolean videoAdobeHeartbeatEnabled;

    @SerializedName("enableSentry")
    public boolean sentryEnabled;

    // Nested object built from the "advert" key; null when the JSON has no such key.
    @SerializedName("advert")
    public AdvertConfiguration advertConfiguration;

    @SerializedName("enableStbLinearStreaming")
    public boolean stbLinearStreamingEnabled;

    @SerializedName("enableOnlyOttStb")
    public boolean onlyOttStbEnabled;

    @SerializedName("enablePlusThreeLinearAgeRatings")
    public boolean plusThreeLinearAgeRatingsEnabled;

    @SerializedName("enableTvGuideOttFilter")
    public boolean tvGuideOttFilterEnabled;

    @SerializedName("enableNoPinSetup")
    public boolean noPinSetupEnabled;

    @SerializedName("enableRateMe")
    public boolean rateMeEnabled;

    @SerializedName("enableGlobalBookmarking")
    public boolean globalBookmarkingEnabled;

    @SerializedName("enableContinueWatchingRail")
    public boolean continueWatchingRailEnabled;

    @SerializedName("enableLiveSportRail")
    public boolean liveSportRailEnabled;

    @SerializedName("enableLinearRestart")
    public boolean linearRestartEnabled;

    // Unlike its neighbours, this key has no "enable" prefix, so the JSON must carry exactly
    // "territorySelector".
    @SerializedName("territorySelector")
    public boolean territorySelectorEnabled;

    @SerializedName("enableEventBoundaryEnforcement")
    public boolean eventBoundaryEnforcementEnabled;

    @SerializedName("enableOttPinBlock")
    public boolean ottPinBlockEnabled;

    // Logged by toString as mEnableUpFrontAuthentication, with the capital F kept from the field
    // name.
    @SerializedName("enableUpfrontAuthentication")
    public boolean upFrontAuthenticationEnabled;

    @SerializedName("enableRangoAuthentication")
    public boolean rangoAuthenticationEnabled;

    @SerializedName("enableDisplayEmailAddressAtSignOut")
    public boolean displayEmailAddressAtSignOutEnabled;

    // Has no SerializedName, so Gson maps it by the field name itself, "velnodexExtraLogsEnabled".
    public boolean velnodexExtraLogsEnabled;

    @SerializedName("enableBookmarkingEnrichment")
    public boolean bookmarkingEnrichmentEnabled;

    @SerializedName("enableMultipleCdnSupport")
    public boolean multipleCdnSupportEnabled;

    @SerializedName("enableHideContinueWatchingRailIfEmpty")
    public boolean hideContinueWatchingRailIfEmptyEnabled;

    @SerializedName("enableMandatoryPin")
    public boolean mandatoryPinEnabled;

    // Streaming from the box, and whether this device may stream at all (read by BoxFeatures).
    @SerializedName("enableStreaming")
    public boolean streamingEnabled;

    // Keyed by "canStream" with no prefix; it is left out of toString, as are streamingEnabled and
    // v2ApiEnabled, so these three never show in logs.
    @SerializedName("canStream")
    public boolean canStream;

    // Picks the second version of the content APIs (OTT streamability, continue watching).
    @SerializedName("enableV2Api")
    public boolean v2ApiEnabled;

    // Returns a fresh ArrayList on every call. A null field gives an empty list, so the result is
    // never null. Adding to or removing from the result does not change this object; the String
    // elements themselves are shared.
    public final List<String> getRemoteRecordDownloadPropositions() {
        return remoteRecordDownloadPropositions != null ? new ArrayList<>(remoteRecordDownloadPropositions) : new ArrayList<>();
    }

    @Override
    public final String toString() {
        // Labels use an m prefix and sometimes a different name than the field, for example
        // mOTTPinBlockEnabled for ottPinBlockEnabled, so search logs by these labels.
        return "FeaturesConfigurationDTO{" +
                "mRemoteRecordEnabled=" + remoteRecordEnabled +
                ", mRemoteDownloadEnabled=" + remoteDownloadEnabled +
                ", mVcBasedRemoteRecordAndDownloadEnabled=" + vcBasedRemoteRecordAndDownloadEnabled +
                ", mRegionFromIdentityProfileEnabled=" + regionFromIdentityProfileEnabled +
                ", mRemoteRecordDownloadPropositions=" + remoteRecordDownloadPropositions +
                ", mSubtitlesConfiguration=" + subtitlesConfiguration +
                ", mWatchNextEnabled=" + autoplayOttVodEnabled +
                ", mWatchNextKeepAwakeEnabled=" + watchNextKeepAwakeEnabled +
                ", mMultiAudioEnabled=" + multiAudioEnabled +
                ", mFreewheelEnabled=" + freewheelEnabled +
                ", mVelnodexEnabled=" + velnodexEnabled +
                ", mComscoreEnabled=" + comscoreEnabled +
                ", mOmnitureEnabled=" + omnitureEnabled +
                ", mConvivaEnabled=" + convivaEnabled +
                ", mKantarEnabled=" + kantarEnabled +
                ", mAppdynamicsEnabled=" + appdynamicsEnabled +
                ", mVideoAdobeTrackerEnabled=" + videoAdobeTrackerEnabled +
                ", mVideoAdobeHeartbeatEnabled=" + videoAdobeHeartbeatEnabled +
                ", mSentryEnabled=" + sentryEnabled +
                ", mAdvertConfiguration=" + advertConfiguration +
                ", mStbLinearStreamingEnabled=" + stbLinearStreamingEnabled +
                ", mOnlyOttStbEnabled=" + onlyOttStbEnabled +
                ", mPlusThreeLinearAgeRatingsEnabled=" + plusThreeLinearAgeRatingsEnabled +
                ", mTvGuideOttFilterEnabled=" + tvGuideOttFilterEnabled +
                ", mNoPinSetupEnabled=" + noPinSetupEnabled +
                ", mRateMeEnabled=" + rateMeEnabled +
                ", mGlobalBookmarkingEnabled=" + globalBookmarkingEnabled +
                ", mContinueWatchingRailEnabled=" + continueWatchingRailEnabled +
                ", mLiveSportRailEnabled=" + liveSportRailEnabled +
                ", mLinearRestartEnabled=" + linearRestartEnabled +
                ", mTerritorySelectorEnabled=" + territorySelectorEnabled +
                ", mEventBoundaryEnforcementEnabled=" + eventBoundaryEnforcementEnabled +
                ", mOTTPinBlockEnabled=" + ottPinBlockEnabled +
                ", mEnableUpFrontAuthentication=" + upFrontAuthenticationEnabled +
                ", mEnableRangoAuthentication=" + rangoAuthenticationEnabled +
                ", mEnableDisplayEmailAddressAtSignOut=" + displayEmailAddressAtSignOutEnabled +
                ", mVelnodexExtraLogs=" + velnodexExtraLogsEnabled +
                ", mEnableBookmarkingEnrichment=" + bookmarkingEnrichmentEnabled +
                ", mEnableMultipleCdnSupport=" + multipleCdnSupportEnabled +
                ", mEnableHideContinueWatchingRailIfEmpty=" + hideContinueWatchingRailIfEmptyEnabled +
                ", mEnableMandatoryPin=" + mandatoryPinEnabled +
                '}';
    }
}
