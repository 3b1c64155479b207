/*
 * Dagger factory that builds a new ScheduleRowFactory from an ImageUrlFactory and a DateFormatter,
 * taking a fresh value from each provider on every get() call. The constructor is private, so the
 * static create method is the only way to obtain one.
 */
package com.welravel.uma.app.tvguide.di;

import com.welravel.uma.app.images.ImageUrlFactory;
import com.welravel.uma.app.tvguide.handset.schedulelist.ScheduleRowFactory;
import com.welravel.uma.utils.date.DateFormatter;

import javax.inject.Provider;

public final class HandsetImageCacheFactory implements dagger.internal.Factory {
  private final Provider<ImageUrlFactory> imagesProvider;

  private final Provider<DateFormatter> dateFormatterProvider;

  @Override
  public final Object get() {
    // A new expression is never null, so this Dagger null check cannot throw here; it simply
    // returns the row factory just built.
    return dagger.internal.Preconditions.checkNotNull(
        new ScheduleRowFactory(imagesProvider.get(), dateFormatterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private HandsetImageCacheFactory(
      Provider<ImageUrlFactory> imagesProvider, Provider<DateFormatter> dateFormatterProvider) {
    assert imagesProvider != null;
    this.imagesProvider = imagesProvider;
    assert dateFormatterProvider != null;
    this.dateFormatterProvider = dateFormatterProvider;
  }

  public static dagger.internal.Factory<ScheduleRowFactory> create(
      Provider<ImageUrlFactory> imagesProvider, Provider<DateFormatter> dateFormatterProvider) {
    return new HandsetImageCacheFactory(imagesProvider, dateFormatterProvider);
  }
}
