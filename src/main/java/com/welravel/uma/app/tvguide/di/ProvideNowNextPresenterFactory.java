/*
 * Supplies an ItemRangeFactory built from the DayLabelProvider that its provider yields. Each
 * get() resolves that DayLabelProvider first and then hands it to
 * TvGuideModule.createNowNextPresenter. That method constructs a new ItemRangeFactory, so every
 * call returns a fresh instance.
 */
package com.welravel.uma.app.tvguide.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.welravel.uma.app.tvguide.handset.nownext.data.ItemRangeFactory;
import com.welravel.uma.app.tvguide.handset.loading.range.DayLabelProvider;

import javax.inject.Provider;

public final class ProvideNowNextPresenterFactory implements Factory {
   private final Provider<DayLabelProvider> dayLabelProvider;

   @Override
   public final Object get() {
      return Preconditions.checkNotNull(TvGuideModule.createNowNextPresenter(this.dayLabelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
   }

   private ProvideNowNextPresenterFactory(Provider<DayLabelProvider> dayLabelProvider) {
      super();
      assert dayLabelProvider != null;

      this.dayLabelProvider = dayLabelProvider;
   }

   /**
    * Typed as a factory of ItemRangeFactory although the class implements raw Factory; the typed
    * result comes from unchecked conversion.
    */
   public static Factory<ItemRangeFactory> create(Provider<DayLabelProvider> dayLabelProvider) {
      return new ProvideNowNextPresenterFactory(dayLabelProvider);
   }
}
