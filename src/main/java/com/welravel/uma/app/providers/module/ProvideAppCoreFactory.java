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

/**
 * Supplies AdobeAnalyticsManager from thirteen bindings.
 */
public final class ProvideAppCoreFactory implements Factory<AdobeAnalyticsManager> {
  private final DefaultModule module;
  private final Provider<Context> contextProvider;
  private final Provider<DateFormatter> loggerProvider;
  private final Provider<AppFeatures> appSettingsProvider;
  private final Provider<AnalyticsDataSource> baseConfigProvider;
  private final Provider<AdobeTracker> contextHolderProvider;
  private final Provider<PlaybackEventListener> compositeProvider;
  private final Provider<VideoEventData> defaultProfileProvider;
  private final Provider<ProfileManager> profileManagerProvider;
  private final Provider<UmaSpsLibrary> profileStoreProvider;
  private final Provider<TrackerFactory> storeProvider;
  private final Provider<DeviceInfo> appProvider;
  private final Provider<AdobeVideoTracker> sessionProvider;
  private final Provider<TerritoryStorage> bootstrapStepProvider;

  private ProvideAppCoreFactory(DefaultModule module, Provider<Context> contextProvider,
      Provider<DateFormatter> loggerProvider, Provider<AppFeatures> appSettingsProvider,
      Provider<AnalyticsDataSource> baseConfigProvider,
      Provider<AdobeTracker> contextHolderProvider,
      Provider<PlaybackEventListener> compositeProvider,
      Provider<VideoEventData> defaultProfileProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<UmaSpsLibrary> profileStoreProvider, Provider<TrackerFactory> storeProvider,
      Provider<DeviceInfo> appProvider, Provider<AdobeVideoTracker> sessionProvider,
      Provider<TerritoryStorage> bootstrapStepProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert loggerProvider != null;
    this.loggerProvider = loggerProvider;
    assert appSettingsProvider != null;
    this.appSettingsProvider = appSettingsProvider;
    assert baseConfigProvider != null;
    this.baseConfigProvider = baseConfigProvider;
    assert contextHolderProvider != null;
    this.contextHolderProvider = contextHolderProvider;
    assert compositeProvider != null;
    this.compositeProvider = compositeProvider;
    assert defaultProfileProvider != null;
    this.defaultProfileProvider = defaultProfileProvider;
    assert profileManagerProvider != null;
    this.profileManagerProvider = profileManagerProvider;
    assert profileStoreProvider != null;
    this.profileStoreProvider = profileStoreProvider;
    assert storeProvider != null;
    this.storeProvider = storeProvider;
    assert appProvider != null;
    this.appProvider = appProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert bootstrapStepProvider != null;
    this.bootstrapStepProvider = bootstrapStepProvider;
  }

  @Override public AdobeAnalyticsManager get() {
    // All thirteen dependencies are fetched up front, in field order, before construction. The
    // fetch order therefore fixes which providers run first if any have side effects.
    Context context = contextProvider.get();
    DateFormatter logger = loggerProvider.get();
    AppFeatures appSettings = appSettingsProvider.get();
    AnalyticsDataSource baseConfig = baseConfigProvider.get();
    AdobeTracker contextHolder = contextHolderProvider.get();
    PlaybackEventListener composite = compositeProvider.get();
    VideoEventData defaultProfile = defaultProfileProvider.get();
    ProfileManager profileManager = profileManagerProvider.get();
    UmaSpsLibrary profileStore = profileStoreProvider.get();
    TrackerFactory store = storeProvider.get();
    DeviceInfo app = appProvider.get();
    AdobeVideoTracker session = sessionProvider.get();
    TerritoryStorage bootstrapStep = bootstrapStepProvider.get();
    // The constructor order differs from the fetch order. baseConfig comes before appSettings, and
    // profileManager and profileStore come before contextHolder. Keep this exact sequence when
    // editing, because a mismatch between assignable types may still compile. A new manager is
    // built per call, so the null check cannot fail.
    AdobeAnalyticsManager result = Preconditions.checkNotNull(new AdobeAnalyticsManager(context, logger, baseConfig, appSettings, profileManager, profileStore, contextHolder, composite, defaultProfile, store, app, session, bootstrapStep), "Cannot return null from a non-@Nullable @Provides method");
    return result;
  }

  /**
   * Parameter order here must match the private constructor, which stores each provider under its
   * own name.
   */
  public static Factory<AdobeAnalyticsManager> create(DefaultModule module,
      Provider<Context> contextProvider, Provider<DateFormatter> loggerProvider,
      Provider<AppFeatures> appSettingsProvider,
      Provider<AnalyticsDataSource> baseConfigProvider,
      Provider<AdobeTracker> contextHolderProvider,
      Provider<PlaybackEventListener> compositeProvider,
      Provider<VideoEventData> defaultProfileProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<UmaSpsLibrary> profileStoreProvider, Provider<TrackerFactory> storeProvider,
      Provider<DeviceInfo> appProvider, Provider<AdobeVideoTracker> sessionProvider,
      Provider<TerritoryStorage> bootstrapStepProvider) {
    return new ProvideAppCoreFactory(module, contextProvider, loggerProvider, appSettingsProvider, baseConfigProvider, contextHolderProvider, compositeProvider, defaultProfileProvider, profileManagerProvider, profileStoreProvider, storeProvider, appProvider, sessionProvider, bootstrapStepProvider);
  }
}
