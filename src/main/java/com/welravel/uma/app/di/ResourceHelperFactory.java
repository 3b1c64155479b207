/*
 * Dagger factory building an ItemTextFormatter from a DateFormatter, a UmaButtonListener, the
 * current Resources and a CalendarProvider, handed in that order to AppModule.provideYHelper. No
 * AppModule instance is taken, so create() and the constructor accept only the four providers.
 * Each get() resolves all four again and passes on whatever they return, so a per-call provider
 * yields a fresh dependency every time.
 */
package com.welravel.uma.app.di;

import android.content.res.Resources;

import com.welravel.uma.app.buttons.factory.UmaButtonListener;
import com.welravel.uma.app.programme.ItemTextFormatter;
import com.welravel.uma.utils.date.CalendarProvider;
import com.welravel.uma.utils.date.DateFormatter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ResourceHelperFactory implements Factory<ItemTextFormatter> {

  @Override
  public final ItemTextFormatter get() {
    // The argument order must match provideYHelper's parameter order. Swapping providers
    // of the same type would compile silently, but here each type is different.
    return Preconditions
        .checkNotNull(AppModule.provideYHelper(dateFormatterProvider.get(), buttonsProvider.get(), resourcesProvider.get(), calendarProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The constructor and create() take the providers in the same order as the fields and the call
   * in get(). Keep the three aligned when adding a parameter, so that each provider feeds the
   * right argument.
   */
  private ResourceHelperFactory(Provider<DateFormatter> dateFormatterProvider, Provider<UmaButtonListener> buttonsProvider,
      Provider<Resources> resourcesProvider, Provider<CalendarProvider> calendarProvider) {
    assert dateFormatterProvider != null;
    this.dateFormatterProvider = dateFormatterProvider;
    assert buttonsProvider != null;
    this.buttonsProvider = buttonsProvider;
    assert resourcesProvider != null;
    this.resourcesProvider = resourcesProvider;
    assert calendarProvider != null;
    this.calendarProvider = calendarProvider;
  }

  public static Factory<ItemTextFormatter> create(Provider<DateFormatter> dateFormatterProvider, Provider<UmaButtonListener> buttonsProvider,
      Provider<Resources> resourcesProvider, Provider<CalendarProvider> calendarProvider) {
    return new ResourceHelperFactory(dateFormatterProvider, buttonsProvider, resourcesProvider, calendarProvider);
  }

  private final Provider<DateFormatter> dateFormatterProvider;
  private final Provider<UmaButtonListener> buttonsProvider;
  private final Provider<Resources> resourcesProvider;
  private final Provider<CalendarProvider> calendarProvider;
}
