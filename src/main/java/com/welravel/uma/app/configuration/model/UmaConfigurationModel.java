/*
 * Root of the configuration tree that Gson fills from one JSON document. Each top-level key maps
 * to a field holding its own section object, except UserProps, which stays a raw JsonObject. A key
 * missing from the JSON leaves its field null, so callers must null-check each section. watchNext
 * is the exception: it is reached through a getter that substitutes a default section.
 * ConfigurationCache reads and writes this type, or a subclass of it, as one JSON document.
 */
package com.welravel.uma.app.configuration.model;

import com.welravel.bootstrap.addons.config.service.api.ConfigMetadata;
import com.welravel.uma.app.configuration.model.qms.QmsConfiguration;
import com.welravel.uma.app.configuration.model.menu.MenuConfiguration;
import com.welravel.uma.utils.GsonSerializable;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class UmaConfigurationModel extends ConfigMetadata implements GsonSerializable {
  /**
   * The key strings mix case styles (SPS, forceUpgrade, Local, qms) and must match the JSON
   * exactly, because SerializedName replaces the field name. Renaming a Java field leaves the JSON
   * unchanged. Changing a key string stops both incoming JSON and previously cached files from
   * filling that field.
   */
  @SerializedName("SPS") public SpsConfiguration mSpsConfiguration;
  @SerializedName("forceUpgrade") public ForcedUpgradeConfiguration mForcedUpgradeConfiguration;
  @SerializedName("features") public FeaturesConfiguration mFeaturesConfiguration;
  @SerializedName("playerConfiguration") public PlayerConfiguration mPlayerConfiguration;
  /**
   * This field is private with no accessor here, so outside code cannot reach the entitlements
   * section through this class. Gson still binds it and toString still prints it.
   */
  @SerializedName("hacks") private HacksConfiguration mHacksConfiguration;
  @SerializedName("Local") public LocalConfiguration mLocalConfiguration;
  @SerializedName("TVS") public TvsConfiguration mTvsConfiguration;
  @SerializedName("Images") public ImagesConfiguration mImagesConfiguration;
  @SerializedName("VOD") public VodConfiguration mVodConfiguration;
  @SerializedName("qms") public QmsConfiguration mQmsConfiguration;
  @SerializedName("MarketingMessage") public MarketingModel mMarketingModel;
  @SerializedName("RateMe") public RateMeConfiguration mRateMeConfiguration;
  @SerializedName("Kantar") public KantarConfiguration mKantarConfiguration;
  @SerializedName("Velnodex") public VelnodexConfiguration mVelnodexConfiguration;
  @SerializedName("Freewheel") public FreewheelConfiguration mFreewheelConfiguration;
  @SerializedName("Genres") public GenresConfiguration mGenresConfiguration;
  @SerializedName("Comscore") public ComscoreConfiguration mComscoreConfiguration;
  @SerializedName("Downloads") public DownloadsConfiguration mDownloadsConfiguration;
  @SerializedName("menu") public MenuConfiguration mMenuConfiguration;
  @SerializedName("ChannelsFilter") public ChannelsFilterConfiguration mChannelsFilterConfiguration;
  @SerializedName("PackageNames") public PackageNamesConfiguration mPackageNamesConfiguration;
  @SerializedName("Regions") public RegionConfiguration mRegionConfiguration;
  @SerializedName("backupChannels") public EpgBackupConfiguration mEpgBackupConfiguration;
  /**
   * Kept as a raw JsonObject, so arbitrary property keys survive without a matching class. Readers
   * pick values out by name.
   */
  @SerializedName("UserProps") public JsonObject mUserProps;
  @SerializedName("Conviva") public ConvivaConfiguration mConvivaConfiguration;
  @SerializedName("AppDynamics") public AppDynamicsConfiguration mAppDynamicsConfiguration;
  @SerializedName("Sentry") public SentryConfiguration mSentryConfiguration;
  @SerializedName("profile") public ProfileConfiguration mProfileConfiguration;
  @SerializedName("OttPinLock") public OttPinLockConfiguration mOttPinLockConfiguration;
  @SerializedName("Bookmarking") public BookmarkingConfiguration mBookmarkingConfiguration;
  @SerializedName("LinearRestart") public LinearRestartConfiguration mLinearRestartConfiguration;
  /**
   * Private so that callers go through getWatchNextConfiguration and never receive null.
   */
  @SerializedName("watchNext") private WatchNextConfiguration mWatchNextConfiguration;
  @SerializedName("keepAwake") public KeepAwakeConfiguration mKeepAwakeConfiguration;
  @SerializedName("Rango") public ServiceAuthConfiguration mRangoConfiguration;

  public final WatchNextConfiguration getWatchNextConfiguration() {
    // When the section is absent, each call returns a new default instance that is not stored. Its
    // ints are 0, its URL template is null, and changes made to it are lost. When the section is
    // present, the same bound object is returned on every call.
    return mWatchNextConfiguration == null ? new WatchNextConfiguration() : mWatchNextConfiguration;
  }

  @Override
  public String toString() {
    // Reads mWatchNextConfiguration directly rather than through the getter, so an absent section
    // prints as null rather than as the default.
    return "UmaConfigurationModel{" +
        "mSpsConfiguration=" + mSpsConfiguration +
        ", mForcedUpgradeConfiguration=" + mForcedUpgradeConfiguration +
        ", mFeaturesConfiguration=" + mFeaturesConfiguration +
        ", mPlayerConfiguration=" + mPlayerConfiguration +
        ", mHacksConfiguration=" + mHacksConfiguration +
        ", mLocalConfiguration=" + mLocalConfiguration +
        ", mTvsConfiguration=" + mTvsConfiguration +
        ", mImagesConfiguration=" + mImagesConfiguration +
        ", mVodConfiguration=" + mVodConfiguration +
        ", mQmsConfiguration=" + mQmsConfiguration +
        ", mMarketingModel=" + mMarketingModel +
        ", mRateMeConfiguration=" + mRateMeConfiguration +
        ", mKantarConfiguration=" + mKantarConfiguration +
        ", mVelnodexConfiguration=" + mVelnodexConfiguration +
        ", mFreewheelConfiguration=" + mFreewheelConfiguration +
        ", mGenresConfiguration=" + mGenresConfiguration +
        ", mComscoreConfiguration=" + mComscoreConfiguration +
        ", mDownloadsConfiguration=" + mDownloadsConfiguration +
        ", mMenuConfiguration=" + mMenuConfiguration +
        ", mChannelsFilterConfiguration=" + mChannelsFilterConfiguration +
        ", mPackageNamesConfiguration=" + mPackageNamesConfiguration +
        ", mRegionConfiguration=" + mRegionConfiguration +
        ", mEpgBackupConfiguration=" + mEpgBackupConfiguration +
        ", mUserProps=" + mUserProps +
        ", mConvivaConfiguration=" + mConvivaConfiguration +
        ", mAppDynamicsConfiguration=" + mAppDynamicsConfiguration +
        ", mSentryConfiguration=" + mSentryConfiguration +
        ", mProfileConfiguration=" + mProfileConfiguration +
        ", mOttPinLockConfiguration=" + mOttPinLockConfiguration +
        ", mBookmarkingConfiguration=" + mBookmarkingConfiguration +
        ", mLinearRestartConfiguration=" + mLinearRestartConfiguration +
        ", mWatchNextConfiguration=" + mWatchNextConfiguration +
        ", mRangoConfiguration=" + mRangoConfiguration +
        '}';
  }
}
