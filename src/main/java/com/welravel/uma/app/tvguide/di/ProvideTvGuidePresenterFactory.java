package com.welravel.uma.app.tvguide.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.os.Handler;

import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.buttons.ButtonFactory;
import com.welravel.uma.app.login.ByteCount;
import com.welravel.uma.app.tvguide.TvGuideScheduleUpdater;
import com.welravel.uma.app.tvguide.handset.scroll.PlaybackPresenter.PresenterArgs;
import com.welravel.uma.utils.date.CalendarProvider;
import com.welravel.uma.utils.date.DateFormatter;

import javax.inject.Provider;

/**
 * Generated provider for PresenterArgs. Each get resolves all eight providers and builds a new
 * bundle, so any sharing depends on how the component scopes the individual providers.
 */
public final class ProvideTvGuidePresenterFactory implements Factory {
   private final Provider<Handler> handlerProvider;

   private final Provider<TvGuideButtonAction> handlerFactoryProvider;

   private final Provider<TvGuideScheduleUpdater> tvGuideProvider;

   private final Provider<AppFeatures> appProvider;

   private final Provider<DateFormatter> timerProvider;

   private final Provider<CalendarProvider> eventsProvider;

   private final Provider<ByteCount> loginProvider;

   private final Provider<ButtonFactory> buttonsProvider;

   @Override
   public final Object get() {
      // The arguments are passed in the exact order of createTvGuidePresenter. Reordering
      // providers of the same type would silently swap dependencies. A null result raises the
      // non-nullable error.
      return Preconditions.checkNotNull(TvGuideModule.createTvGuidePresenter(this.handlerProvider.get(), this.handlerFactoryProvider.get(), this.tvGuideProvider.get(), this.appProvider.get(), this.timerProvider.get(), this.eventsProvider.get(), this.loginProvider.get(), this.buttonsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
   }

   /**
    * Each provider is asserted non-null only when assertions are on. Otherwise a missing provider
    * surfaces as a failure inside get.
    */
   private ProvideTvGuidePresenterFactory(Provider<Handler> handlerProvider, Provider<TvGuideButtonAction> handlerFactoryProvider, Provider<TvGuideScheduleUpdater> tvGuideProvider, Provider<AppFeatures> appProvider, Provider<DateFormatter> timerProvider, Provider<CalendarProvider> eventsProvider, Provider<ByteCount> loginProvider, Provider<ButtonFactory> buttonsProvider) {
      super();
      assert handlerProvider != null;

      this.handlerProvider = handlerProvider;
      assert handlerFactoryProvider != null;

      this.handlerFactoryProvider = handlerFactoryProvider;
      assert tvGuideProvider != null;

      this.tvGuideProvider = tvGuideProvider;
      assert appProvider != null;

      this.appProvider = appProvider;
      assert timerProvider != null;

      this.timerProvider = timerProvider;
      assert eventsProvider != null;

      this.eventsProvider = eventsProvider;
      assert loginProvider != null;

      this.loginProvider = loginProvider;
      assert buttonsProvider != null;

      this.buttonsProvider = buttonsProvider;
   }

   /**
    * Factory method used by the component.
    */
   public static Factory<PresenterArgs> create(Provider<Handler> handlerProvider, Provider<TvGuideButtonAction> handlerFactoryProvider, Provider<TvGuideScheduleUpdater> tvGuideProvider, Provider<AppFeatures> appProvider, Provider<DateFormatter> timerProvider, Provider<CalendarProvider> eventsProvider, Provider<ByteCount> loginProvider, Provider<ButtonFactory> buttonsProvider) {
      return new ProvideTvGuidePresenterFactory(handlerProvider, handlerFactoryProvider, tvGuideProvider, appProvider, timerProvider, eventsProvider, loginProvider, buttonsProvider);
   }
}
