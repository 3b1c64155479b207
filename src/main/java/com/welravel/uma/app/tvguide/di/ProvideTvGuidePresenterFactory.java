/*
 * Supplies a PlaybackPresenter.PresenterArgs value holding eight dependencies. Each get() resolves
 * the eight providers in field order and passes the results unchanged to
 * TvGuideModule.createTvGuidePresenter, which wraps them in a new PresenterArgs. Nothing is cached
 * here, so every call yields a distinct PresenterArgs and asks each provider again. A null result
 * from the module is rejected with the quoted NullPointerException message.
 */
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

public final class ProvideTvGuidePresenterFactory implements Factory {
   /**
    * Supplies the Handler placed first in PresenterArgs; ProvideMainHandlerFactory is the factory
    * in this package that yields this type.
    */
   private final Provider<Handler> handlerProvider;

   private final Provider<TvGuideButtonAction> tvGuideButtonActionProvider;

   /**
    * Named tvGuideProvider but yields a TvGuideScheduleUpdater, which becomes the third
    * PresenterArgs argument.
    */
   private final Provider<TvGuideScheduleUpdater> tvGuideProvider;

   private final Provider<AppFeatures> appFeaturesProvider;

   private final Provider<DateFormatter> dateFormatterProvider;

   private final Provider<CalendarProvider> calendarProvider;

   private final Provider<ByteCount> byteCountProvider;

   private final Provider<ButtonFactory> buttonsProvider;

   @Override
   public final Object get() {
      // Arguments are evaluated left to right, so the handler provider is asked first and the
      // button factory provider last. An exception from one provider leaves the later ones
      // unasked.
      return Preconditions.checkNotNull(TvGuideModule.createTvGuidePresenter(this.handlerProvider.get(), this.tvGuideButtonActionProvider.get(), this.tvGuideProvider.get(), this.appFeaturesProvider.get(), this.dateFormatterProvider.get(), this.calendarProvider.get(), this.byteCountProvider.get(), this.buttonsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
   }

   private ProvideTvGuidePresenterFactory(Provider<Handler> handlerProvider, Provider<TvGuideButtonAction> tvGuideButtonActionProvider, Provider<TvGuideScheduleUpdater> tvGuideProvider, Provider<AppFeatures> appFeaturesProvider, Provider<DateFormatter> dateFormatterProvider, Provider<CalendarProvider> calendarProvider, Provider<ByteCount> byteCountProvider, Provider<ButtonFactory> buttonsProvider) {
      super();
      // Each null check here runs only with assertions enabled; otherwise a null provider fails
      // later inside get().
      assert handlerProvider != null;

      this.handlerProvider = handlerProvider;
      assert tvGuideButtonActionProvider != null;

      this.tvGuideButtonActionProvider = tvGuideButtonActionProvider;
      assert tvGuideProvider != null;

      this.tvGuideProvider = tvGuideProvider;
      assert appFeaturesProvider != null;

      this.appFeaturesProvider = appFeaturesProvider;
      assert dateFormatterProvider != null;

      this.dateFormatterProvider = dateFormatterProvider;
      assert calendarProvider != null;

      this.calendarProvider = calendarProvider;
      assert byteCountProvider != null;

      this.byteCountProvider = byteCountProvider;
      assert buttonsProvider != null;

      this.buttonsProvider = buttonsProvider;
   }

   public static Factory<PresenterArgs> create(Provider<Handler> handlerProvider, Provider<TvGuideButtonAction> tvGuideButtonActionProvider, Provider<TvGuideScheduleUpdater> tvGuideProvider, Provider<AppFeatures> appFeaturesProvider, Provider<DateFormatter> dateFormatterProvider, Provider<CalendarProvider> calendarProvider, Provider<ByteCount> byteCountProvider, Provider<ButtonFactory> buttonsProvider) {
      return new ProvideTvGuidePresenterFactory(handlerProvider, tvGuideButtonActionProvider, tvGuideProvider, appFeaturesProvider, dateFormatterProvider, calendarProvider, byteCountProvider, buttonsProvider);
   }
}
