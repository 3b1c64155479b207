/*
 * Decides on every get which ContinueWatchingProcessor to build, using the v2ApiEnabled flag in
 * the features configuration. When the flag is true, the result is a
 * ContinueWatchingLoginAwareProcessor built from the loader and the analytics manager; when it is
 * false, the result is a ContinueWatchingProcessorImpl built from the loader alone. Instances come
 * only from create, which stores the providers without resolving them.
 */
package com.welravel.uma.app.di.common;

import com.welravel.uma.analytics.AdobeAnalyticsManager;
import com.welravel.uma.app.common.ConfigurationProvider;
import com.welravel.uma.app.continuewatching2.ContinueWatchingProcessor;
import com.welravel.uma.app.continuewatching2.ContinueWatchingLoginAwareProcessor;
import com.welravel.uma.app.continuewatching2.ContinueWatchingProcessorImpl;
import com.welravel.uma.app.continuewatching.domain.ContinueWatchingLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FeatureAwarePresenterFactory implements Factory<ContinueWatchingProcessor> {
  private final CommonModule module;

  private final Provider<ConfigurationProvider> configProvider;

  private final Provider<ContinueWatchingLoader> continueWatchingLoaderProvider;

  private final Provider<AdobeAnalyticsManager> adobeAnalyticsManagerProvider;

  private FeatureAwarePresenterFactory(
      CommonModule module,
      Provider<ConfigurationProvider> configProvider,
      Provider<ContinueWatchingLoader> continueWatchingLoaderProvider,
      Provider<AdobeAnalyticsManager> adobeAnalyticsManagerProvider) {
    assert module != null;
    this.module = module;
    assert configProvider != null;
    this.configProvider = configProvider;
    assert continueWatchingLoaderProvider != null;
    this.continueWatchingLoaderProvider = continueWatchingLoaderProvider;
    assert adobeAnalyticsManagerProvider != null;
    this.adobeAnalyticsManagerProvider = adobeAnalyticsManagerProvider;
  }

  @Override
  public ContinueWatchingProcessor get() {
    // All three providers are resolved before the flag is read. The analytics manager is therefore
    // obtained on every call, even when the false branch does not use it, and a failure in any
    // provider ends get.
    ConfigurationProvider configuration = configProvider.get();
    ContinueWatchingLoader loader = continueWatchingLoaderProvider.get();
    AdobeAnalyticsManager analytics = adobeAnalyticsManagerProvider.get();
    // The flag is read again on each call and not kept, so if the configuration changes between
    // calls, later calls return the other processor type. For example, true gives the login-aware
    // processor and false the plain one.
    return Preconditions.checkNotNull(
        configuration.getConfiguration().mFeaturesConfiguration.v2ApiEnabled
            ? new ContinueWatchingLoginAwareProcessor(loader, analytics)
            : new ContinueWatchingProcessorImpl(loader),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ContinueWatchingProcessor> create(
      CommonModule module,
      Provider<ConfigurationProvider> configProvider,
      Provider<ContinueWatchingLoader> continueWatchingLoaderProvider,
      Provider<AdobeAnalyticsManager> adobeAnalyticsManagerProvider) {
    return new FeatureAwarePresenterFactory(
        module, configProvider, continueWatchingLoaderProvider, adobeAnalyticsManagerProvider);
  }
}
