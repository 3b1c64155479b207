/*
 * Supplies an InAppAdvertFragment with its injected collaborators. create wraps seven providers in
 * a new injector. injectMembers later takes one value from each provider and writes it straight
 * into the fragment's package-private fields. Nothing is cached here, so each injectMembers call
 * asks every provider again, and the providers' own scoping decides whether the fragment gets
 * shared or new instances.
 */
package com.welravel.uma.app.advert.inapp;

import android.content.res.Resources;

import com.welravel.everywhereadvert.presenter.inapp.InAppPresenter;
import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.locale.LocaleUpdater;
import com.welravel.uma.concurrent.SchedulerFactory;
import com.welravel.uma.utils.BitmapTarget;
import com.squareup.picasso.Picasso;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class AdvertFragmentMembersInjector implements MembersInjector<InAppAdvertFragment> {
      /**
       * Held for the injector's whole lifetime; each provider is asked for a value only inside
       * injectMembers.
       */
      private final Provider<BitmapTarget> bitmapTargetProvider;
      private final Provider<DeviceInfo> deviceInfoProvider;
      private final Provider<Picasso> picassoProvider;
      private final Provider<InAppPresenter> presenterProvider;
      private final Provider<Resources> resourcesProvider;
      private final Provider<SchedulerFactory> schedulersProvider;
      private final Provider<LocaleUpdater> localeUpdaterProvider;

      private AdvertFragmentMembersInjector(Provider<BitmapTarget> bitmapTargetProvider,
          Provider<DeviceInfo> deviceInfoProvider,
          Provider<Picasso> picassoProvider,
          Provider<InAppPresenter> presenterProvider,
          Provider<Resources> resourcesProvider,
          Provider<SchedulerFactory> schedulersProvider,
          Provider<LocaleUpdater> localeUpdaterProvider) {
        // These asserts run only when the JVM has assertions enabled. Otherwise a null provider is
        // stored and fails with a NullPointerException on the first injectMembers call.
        assert bitmapTargetProvider != null;
        this.bitmapTargetProvider = bitmapTargetProvider;
        assert deviceInfoProvider != null;
        this.deviceInfoProvider = deviceInfoProvider;
        assert picassoProvider != null;
        this.picassoProvider = picassoProvider;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
        assert resourcesProvider != null;
        this.resourcesProvider = resourcesProvider;
        assert schedulersProvider != null;
        this.schedulersProvider = schedulersProvider;
        assert localeUpdaterProvider != null;
        this.localeUpdaterProvider = localeUpdaterProvider;
      }

      @Override
      public void injectMembers(InAppAdvertFragment instance) {
        // A null fragment is rejected up front with an explicit message, instead of failing at the
        // first field write.
        if (instance == null) {
          throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each get call happens at injection time, so a provider that throws leaves the earlier
        // fields set and the later ones untouched.
        instance.bitmapTarget = bitmapTargetProvider.get();
        instance.deviceInfo = deviceInfoProvider.get();
        instance.picasso = picassoProvider.get();
        instance.presenter = presenterProvider.get();
        instance.resources = resourcesProvider.get();
        instance.schedulers = schedulersProvider.get();
        instance.localeUpdater = localeUpdaterProvider.get();
      }

      /**
       * Static factory that keeps the constructor private; callers see only the MembersInjector
       * interface.
       */
      public static MembersInjector<InAppAdvertFragment> create(
          Provider<BitmapTarget> bitmapTargetProvider,
          Provider<DeviceInfo> deviceInfoProvider,
          Provider<Picasso> picassoProvider,
          Provider<InAppPresenter> presenterProvider,
          Provider<Resources> resourcesProvider,
          Provider<SchedulerFactory> schedulersProvider,
          Provider<LocaleUpdater> localeUpdaterProvider) {
        return new AdvertFragmentMembersInjector(
            bitmapTargetProvider, deviceInfoProvider, picassoProvider, presenterProvider, resourcesProvider, schedulersProvider, localeUpdaterProvider);
      }

}
