/*
 * Supplies a ChannelListPresenter built from a ServiceListUpdater.UpdaterFactory, a
 * MutableRegionManager and a support LoaderManager. Each get() resolves the three providers in
 * that order. It then hands the results to TvGuideModule.createTvGuideDataSource, which constructs
 * a fresh presenter each time. The constructor is private, so instances are obtained through the
 * static create method.
 */
package com.welravel.uma.app.tvguide.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.welravel.uma.app.region.MutableRegionManager;
import com.welravel.uma.app.tvguide.presenter.ChannelListPresenter;
import com.welravel.uma.ethan.api.services.ServiceListUpdater;

import javax.inject.Provider;

public final class ProvideTvGuideDataFactory implements Factory {
   private final Provider<ServiceListUpdater.UpdaterFactory> updaterFactoryProvider;

   private final Provider<MutableRegionManager> mutableRegionManagerProvider;

   /**
    * Named for a fragment manager but typed as a support LoaderManager, the same type that
    * ProvideSupportFragmentManagerFactory is declared to produce.
    */
   private final Provider<android.support.v4.app.LoaderManager> fragmentManagerProvider;

   @Override
   public final Object get() {
      // Preconditions.checkNotNull rejects a null result with the quoted message, because the
      // provides method is not marked nullable.
      return Preconditions.checkNotNull(TvGuideModule.createTvGuideDataSource(this.updaterFactoryProvider.get(), this.mutableRegionManagerProvider.get(), this.fragmentManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
   }

   private ProvideTvGuideDataFactory(Provider<ServiceListUpdater.UpdaterFactory> updaterFactoryProvider, Provider<MutableRegionManager> mutableRegionManagerProvider, Provider<android.support.v4.app.LoaderManager> fragmentManagerProvider) {
      super();
      // These null checks take effect only when assertions are enabled at runtime.
      assert updaterFactoryProvider != null;

      this.updaterFactoryProvider = updaterFactoryProvider;
      assert mutableRegionManagerProvider != null;

      this.mutableRegionManagerProvider = mutableRegionManagerProvider;
      assert fragmentManagerProvider != null;

      this.fragmentManagerProvider = fragmentManagerProvider;
   }

   public static Factory<ChannelListPresenter> create(Provider<ServiceListUpdater.UpdaterFactory> updaterFactoryProvider, Provider<MutableRegionManager> mutableRegionManagerProvider, Provider<android.support.v4.app.LoaderManager> fragmentManagerProvider) {
      return new ProvideTvGuideDataFactory(updaterFactoryProvider, mutableRegionManagerProvider, fragmentManagerProvider);
   }
}
