/*
 * Supplies a ScheduleLoaderCallbacks assembled from six injected dependencies. On each get() the
 * factory pulls a Context, a support LoaderManager, AppFeatures, a DateFormatter, a
 * CalendarProvider and a CloudASClient from their providers, in that argument order. It passes
 * them to TvGuideModule.createTvGuideAdapter, which constructs a new ScheduleLoaderCallbacks every
 * time, so no instance is shared through this factory. A null return becomes a
 * NullPointerException with the quoted message.
 */
package com.welravel.uma.app.tvguide.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;

import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.tvguide.adapter.ScheduleLoaderCallbacks;
import com.welravel.uma.ethan.api.client.CloudASClient;
import com.welravel.uma.utils.date.CalendarProvider;
import com.welravel.uma.utils.date.DateFormatter;

import javax.inject.Provider;

public final class ProvideTvGuideAdapterFactory implements Factory {
   private final Provider<Context> contextProvider;

   /**
    * Although named for a fragment manager, this provider yields a LoaderManager, which
    * createTvGuideAdapter receives as its second argument.
    */
   private final Provider<android.support.v4.app.LoaderManager> fragmentManagerProvider;

   private final Provider<AppFeatures> appFeaturesProvider;

   private final Provider<DateFormatter> dateFormatterProvider;

   private final Provider<CalendarProvider> calendarProvider;

   private final Provider<CloudASClient> cloudClientProvider;

   @Override
   public final Object get() {
      // Java evaluates the arguments left to right, so if one provider throws, the providers after
      // it are never asked.
      return Preconditions.checkNotNull(TvGuideModule.createTvGuideAdapter(this.contextProvider.get(), this.fragmentManagerProvider.get(), this.appFeaturesProvider.get(), this.dateFormatterProvider.get(), this.calendarProvider.get(), this.cloudClientProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
   }

   private ProvideTvGuideAdapterFactory(Provider<Context> contextProvider, Provider<android.support.v4.app.LoaderManager> fragmentManagerProvider, Provider<AppFeatures> appFeaturesProvider, Provider<DateFormatter> dateFormatterProvider, Provider<CalendarProvider> calendarProvider, Provider<CloudASClient> cloudClientProvider) {
      super();
      // These checks depend on assertions being enabled; without them, a null provider only
      // surfaces as a NullPointerException in get().
      assert contextProvider != null;

      this.contextProvider = contextProvider;
      assert fragmentManagerProvider != null;

      this.fragmentManagerProvider = fragmentManagerProvider;
      assert appFeaturesProvider != null;

      this.appFeaturesProvider = appFeaturesProvider;
      assert dateFormatterProvider != null;

      this.dateFormatterProvider = dateFormatterProvider;
      assert calendarProvider != null;

      this.calendarProvider = calendarProvider;
      assert cloudClientProvider != null;

      this.cloudClientProvider = cloudClientProvider;
   }

   public static Factory<ScheduleLoaderCallbacks> create(Provider<Context> contextProvider, Provider<android.support.v4.app.LoaderManager> fragmentManagerProvider, Provider<AppFeatures> appFeaturesProvider, Provider<DateFormatter> dateFormatterProvider, Provider<CalendarProvider> calendarProvider, Provider<CloudASClient> cloudClientProvider) {
      return new ProvideTvGuideAdapterFactory(contextProvider, fragmentManagerProvider, appFeaturesProvider, dateFormatterProvider, calendarProvider, cloudClientProvider);
   }
}
