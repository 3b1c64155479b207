/*
 * Supplies AnalyticsDataSource by calling provideBaseConfigurator on the module instance with a
 * freshly resolved AppFeatures and Context. Because the call is virtual, the result depends on the
 * module passed to create: a DefaultModule yields the placeholder source with the fixed site
 * prefix, while an ExtendedModule yields a new OmnitureProfileProvider.
 */
package com.welravel.uma.app.providers.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;

import com.welravel.uma.analytics.AnalyticsDataSource;
import com.welravel.uma.app.box.AppFeatures;

import javax.inject.Provider;

public final class ProvideBaseConfiguratorFactory implements Factory<AnalyticsDataSource> {
  private final DefaultModule module;
  private final Provider<AppFeatures> appFeaturesProvider;
  private final Provider<Context> contextProvider;

  private ProvideBaseConfiguratorFactory(DefaultModule module,
      Provider<AppFeatures> appFeaturesProvider, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert appFeaturesProvider != null;
    this.appFeaturesProvider = appFeaturesProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override public AnalyticsDataSource get() {
    // AppFeatures is resolved before Context, following Java's left-to-right argument evaluation;
    // a null from the module method throws NullPointerException.
    AnalyticsDataSource result = Preconditions.checkNotNull(module.provideBaseConfigurator(appFeaturesProvider.get(), contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    return result;
  }

  public static Factory<AnalyticsDataSource> create(DefaultModule module,
      Provider<AppFeatures> appFeaturesProvider, Provider<Context> contextProvider) {
    return new ProvideBaseConfiguratorFactory(module, appFeaturesProvider, contextProvider);
  }
}
