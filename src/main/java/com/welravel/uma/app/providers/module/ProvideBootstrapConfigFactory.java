/*
 * Builds an AnalyticsManager, exposed as AnalyticsTracker, from a Context, an
 * AdobeAnalyticsManager, a TerritoryStorage, a ValueMapper and a BuildInfo, each resolved from its
 * provider on every get. No instance is kept, so each call constructs a new manager and any
 * sharing has to come from scoping around this factory. When the AdobeAnalyticsManager provider is
 * ProvideAppCoreFactory, that manager receives its own separately resolved TerritoryStorage, the
 * same object as the one passed here only if the storage is scoped.
 */
package com.welravel.uma.app.providers.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;

import com.welravel.bootstrap.uma.steps.config.ValueMapper;
import com.welravel.bootstrap.uma.steps.territory.model.TerritoryStorage;
import com.welravel.uma.analytics.AdobeAnalyticsManager;
import com.welravel.uma.app.common.BuildInfo;
import com.welravel.uma.tracking.AnalyticsManager;
import com.welravel.uma.tracking.AnalyticsTracker;

import javax.inject.Provider;

public final class ProvideBootstrapConfigFactory implements Factory<AnalyticsTracker> {
  private final DefaultModule module;
  private final Provider<Context> contextProvider;
  /**
   * Resolving this provider may build a whole analytics graph, so get can cost far more than its
   * five arguments suggest.
   */
  private final Provider<AdobeAnalyticsManager> adobeAnalyticsManagerProvider;
  private final Provider<TerritoryStorage> territoryStorageProvider;
  private final Provider<ValueMapper> valueMapperProvider;
  private final Provider<BuildInfo> buildInfoProvider;

  private ProvideBootstrapConfigFactory(DefaultModule module, Provider<Context> contextProvider,
      Provider<AdobeAnalyticsManager> adobeAnalyticsManagerProvider,
      Provider<TerritoryStorage> territoryStorageProvider,
      Provider<ValueMapper> valueMapperProvider, Provider<BuildInfo> buildInfoProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert adobeAnalyticsManagerProvider != null;
    this.adobeAnalyticsManagerProvider = adobeAnalyticsManagerProvider;
    assert territoryStorageProvider != null;
    this.territoryStorageProvider = territoryStorageProvider;
    assert valueMapperProvider != null;
    this.valueMapperProvider = valueMapperProvider;
    assert buildInfoProvider != null;
    this.buildInfoProvider = buildInfoProvider;
  }

  @Override public AnalyticsTracker get() {
    // Arguments are evaluated left to right, so the providers run in the constructor's order; if
    // one throws, the later ones are not called and no manager is created.
    AnalyticsTracker result = Preconditions.checkNotNull(new AnalyticsManager(contextProvider.get(), adobeAnalyticsManagerProvider.get(), territoryStorageProvider.get(), valueMapperProvider.get(), buildInfoProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    return result;
  }

  public static Factory<AnalyticsTracker> create(DefaultModule module,
      Provider<Context> contextProvider, Provider<AdobeAnalyticsManager> adobeAnalyticsManagerProvider,
      Provider<TerritoryStorage> territoryStorageProvider,
      Provider<ValueMapper> valueMapperProvider, Provider<BuildInfo> buildInfoProvider) {
    return new ProvideBootstrapConfigFactory(module, contextProvider, adobeAnalyticsManagerProvider, territoryStorageProvider, valueMapperProvider, buildInfoProvider);
  }
}
