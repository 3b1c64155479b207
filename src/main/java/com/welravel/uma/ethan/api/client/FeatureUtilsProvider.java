/*
 * Dagger factory that builds a GsonProvider from the features configuration held by the injected
 * ConfigurationStep. The constructor is private, so instances come only from create(), and each
 * get() call builds a new GsonProvider.
 */
package com.welravel.uma.ethan.api.client;

import com.welravel.uma.app.configuration.ConfigurationStep;
import com.welravel.uma.utils.GsonProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FeatureUtilsProvider
  implements Factory<GsonProvider>
{
  private final OttDigestClientProvider ottClientProvider;
  private final Provider<ConfigurationStep> configProvider;

  private FeatureUtilsProvider(OttDigestClientProvider ottClientProvider, Provider<ConfigurationStep> configProvider)
  {
    assert (ottClientProvider != null);
    this.ottClientProvider = ottClientProvider;
    assert (configProvider != null);
    this.configProvider = configProvider;
  }

  @Override
  public GsonProvider get()
  {
    // The configuration is read on each get(), not at construction, so each call uses whatever
    // ConfigurationStep the provider returns at that moment.
    return Preconditions.checkNotNull(new GsonProvider(this.configProvider.get().getConfiguration().mFeaturesConfiguration), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GsonProvider> create(OttDigestClientProvider ottClientProvider, Provider<ConfigurationStep> configProvider)
  {
    return new FeatureUtilsProvider(ottClientProvider, configProvider);
  }
}
