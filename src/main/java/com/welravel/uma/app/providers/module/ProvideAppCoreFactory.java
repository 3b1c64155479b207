/*
 * Builds an AdobeAnalyticsManager from thirteen injected providers. Each get resolves every
 * provider once, in field order, and then calls the manager's constructor with those values in its
 * own parameter order. The PlaybackEventListener is fetched separately from the AdobeTracker and
 * VideoEventData fetched for this manager, while ProvideCompositeHandlerFactory builds such a
 * listener from its own AdobeTracker and VideoEventData, so whether the listener and the manager
 * share those instances depends on how the providers are scoped.
 */
package com.welravel.uma.app.providers.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;

import com.welravel.uma.analytics.AdobeAnalyticsManager;
import com.welravel.uma.analytics.AdobeTracker;
import com.welravel.uma.analytics.AnalyticsDataSource;
import com.welravel.uma.analytics.tracking.PlaybackEventListener;
import com.welravel.uma.analytics.tracking.TrackerFactory;
import com.welravel.uma.analytics.tracking.VideoEventData;
import com.welravel.uma.analytics2.AdobeVideoTracker;
import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.profile.ProfileManager;
import com.welravel.uma.app.sps.UmaSpsLibrary;
import com.welravel.bootstrap.uma.steps.territory.model.TerritoryStorage;
import com.welravel.uma.utils.date.DateFormatter;

import javax.inject.Provider;

public final class ProvideAppCoreFactory implements Factory<AdobeAnalyticsManager> {
  private final DefaultModule module;
  /**
   * Every provider below is resolved only inside get, never in the constructor, so create can run
   * before any dependency exists.
   */
  private final Provider<Context> contextProvider;
  private final Provider<DateFormatter> dateFormatterProvider;
  private final Provider<AppFeatures> appFeaturesProvider;
  /**
   * Resolved independently of appFeaturesProvider; when this is ProvideBaseConfiguratorFactory,
   * the data source gets its own AppFeatures lookup, which is the same object as the manager's
   * only if AppFeatures is scoped.
   */
  private final Provider<AnalyticsDataSource> analyticsDataSourceProvider;
  private final Provider<AdobeTracker> adobeTrackerProvider;
  private final Provider<PlaybackEventListener> playbackEventListenerProvider;
  private final Provider<VideoEventData> videoEventDataProvider;
  private final Provider<ProfileManager> profileManagerProvider;
  private final Provider<UmaSpsLibrary> umaSpsLibraryProvider;
  private final Provider<TrackerFactory> trackerFactoryProvider;
  private final Provider<DeviceInfo> deviceInfoProvider;
  private final Provider<AdobeVideoTracker> adobeVideoTrackerProvider;
  private final Provider<TerritoryStorage> territoryStorageProvider;

  /**
   * Arguments arrive in the same order create declares them and are assigned by name, so create
   * callers follow this field order, not the constructor order of AdobeAnalyticsManager.
   */
  private ProvideAppCoreFactory(DefaultModule module, Provider<Context> contextProvider,
      Provider<DateFormatter> dateFormatterProvider, Provider<AppFeatures> appFeaturesProvider,
      Provider<AnalyticsDataSource> analyticsDataSourceProvider,
      Provider<AdobeTracker> adobeTrackerProvider,
      Provider<PlaybackEventListener> playbackEventListenerProvider,
      Provider<VideoEventData> videoEventDataProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<UmaSpsLibrary> umaSpsLibraryProvider, Provider<TrackerFactory> trackerFactoryProvider,
      Provider<DeviceInfo> deviceInfoProvider, Provider<AdobeVideoTracker> adobeVideoTrackerProvider,
      Provider<TerritoryStorage> territoryStorageProvider) {
    // These asserts run only when Java assertions are enabled; without them a null provider is
    // stored and fails with NullPointerException on the first get.
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert dateFormatterProvider != null;
    this.dateFormatterProvider = dateFormatterProvider;
    assert appFeaturesProvider != null;
    this.appFeaturesProvider = appFeaturesProvider;
    assert analyticsDataSourceProvider != null;
    this.analyticsDataSourceProvider = analyticsDataSourceProvider;
    assert adobeTrackerProvider != null;
    this.adobeTrackerProvider = adobeTrackerProvider;
    assert playbackEventListenerProvider != null;
    this.playbackEventListenerProvider = playbackEventListenerProvider;
    assert videoEventDataProvider != null;
    this.videoEventDataProvider = videoEventDataProvider;
    assert profileManagerProvider != null;
    this.profileManagerProvider = profileManagerProvider;
    assert umaSpsLibraryProvider != null;
    this.umaSpsLibraryProvider = umaSpsLibraryProvider;
    assert trackerFactoryProvider != null;
    this.trackerFactoryProvider = trackerFactoryProvider;
    assert deviceInfoProvider != null;
    this.deviceInfoProvider = deviceInfoProvider;
    assert adobeVideoTrackerProvider != null;
    this.adobeVideoTrackerProvider = adobeVideoTrackerProvider;
    assert territoryStorageProvider != null;
    this.territoryStorageProvider = territoryStorageProvider;
  }

  /**
   * Resolving all thirteen inputs before constructing means a provider that throws stops get
   * before any manager exists, and providers with side effects always run in this fixed order.
   */
  @Override public AdobeAnalyticsManager get() {
    Context context = contextProvider.get();
    DateFormatter logger = dateFormatterProvider.get();
    AppFeatures appFeatures = appFeaturesProvider.get();
    AnalyticsDataSource baseConfig = analyticsDataSourceProvider.get();
    AdobeTracker contextHolder = adobeTrackerProvider.get();
    PlaybackEventListener composite = playbackEventListenerProvider.get();
    // Fetched as a standalone VideoEventData; when it comes from ProvideDefaultProfileFactory,
    // which builds a new one per call, this value and the one inside the listener are different
    // objects.
    VideoEventData defaultProfile = videoEventDataProvider.get();
    ProfileManager profileManager = profileManagerProvider.get();
    UmaSpsLibrary profileStore = umaSpsLibraryProvider.get();
    TrackerFactory store = trackerFactoryProvider.get();
    DeviceInfo app = deviceInfoProvider.get();
    AdobeVideoTracker session = adobeVideoTrackerProvider.get();
    TerritoryStorage bootstrapStep = territoryStorageProvider.get();
    // The constructor order differs from the fetch order. baseConfig comes before appFeatures, and
    // profileManager and profileStore come before contextHolder. Keep this exact sequence when
    // editing, because a mismatch between assignable types may still compile. A new manager is
    // built per call, so the null check cannot fail.
    AdobeAnalyticsManager result = Preconditions.checkNotNull(new AdobeAnalyticsManager(context, logger, baseConfig, appFeatures, profileManager, profileStore, contextHolder, composite, defaultProfile, store, app, session, bootstrapStep), "Cannot return null from a non-@Nullable @Provides method");
    return result;
  }

  /**
   * Static entry point that only stores the providers and resolves none of them, so it can be
   * called while the graph is still being assembled.
   */
  public static Factory<AdobeAnalyticsManager> create(DefaultModule module,
      Provider<Context> contextProvider, Provider<DateFormatter> dateFormatterProvider,
      Provider<AppFeatures> appFeaturesProvider,
      Provider<AnalyticsDataSource> analyticsDataSourceProvider,
      Provider<AdobeTracker> adobeTrackerProvider,
      Provider<PlaybackEventListener> playbackEventListenerProvider,
      Provider<VideoEventData> videoEventDataProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<UmaSpsLibrary> umaSpsLibraryProvider, Provider<TrackerFactory> trackerFactoryProvider,
      Provider<DeviceInfo> deviceInfoProvider, Provider<AdobeVideoTracker> adobeVideoTrackerProvider,
      Provider<TerritoryStorage> territoryStorageProvider) {
    return new ProvideAppCoreFactory(module, contextProvider, dateFormatterProvider, appFeaturesProvider, analyticsDataSourceProvider, adobeTrackerProvider, playbackEventListenerProvider, videoEventDataProvider, profileManagerProvider, umaSpsLibraryProvider, trackerFactoryProvider, deviceInfoProvider, adobeVideoTrackerProvider, territoryStorageProvider);
  }
}
