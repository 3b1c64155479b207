/*
 * Builds a CatFeedDependencies bundle from eight providers whenever get is called. Each call
 * resolves every provider in the order they are passed to the CatFeedDependencies constructor and
 * builds a new bundle. Whether the parts are shared between bundles therefore depends only on the
 * providers themselves. The constructor is private, so instances come only from the static create
 * method, which stores the providers without resolving any of them.
 */
package com.welravel.uma.app.di.common;

import com.welravel.uma.app.buttons.ButtonFactory;
import com.welravel.uma.app.buttons.factory.ButtonOptionsFactory;
import com.welravel.uma.app.programme.ItemTextFormatter;
import com.welravel.uma.app.qms.common.presenters.catfeed.actions.CatFeedDependencies;
import com.welravel.uma.contentprovider.ContentResolverRepository;
import com.welravel.uma.utils.date.CalendarProvider;
import com.welravel.uma.utils.date.DateFormatter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CatfeedPresenterFactory implements Factory<CatFeedDependencies> {
  private final Provider<android.content.Context> contextProvider;

  /**
   * The Boolean is resolved again on every get, so a provider that computes it freshly can yield
   * bundles with different values over time.
   */
  private final Provider<Boolean> enabledProvider;

  private final Provider<ButtonFactory> buttonsProvider;

  private final Provider<DateFormatter> dateFormatterProvider;

  private final Provider<ItemTextFormatter> itemTextFormatterProvider;

  private final Provider<ContentResolverRepository> contentProviderProvider;

  private final Provider<CalendarProvider> calendarProvider;

  private final Provider<ButtonOptionsFactory> buttonsModelProvider;

  private CatfeedPresenterFactory(
      Provider<android.content.Context> contextProvider,
      Provider<Boolean> enabledProvider,
      Provider<ButtonFactory> buttonsProvider,
      Provider<DateFormatter> dateFormatterProvider,
      Provider<ItemTextFormatter> itemTextFormatterProvider,
      Provider<ContentResolverRepository> contentProviderProvider,
      Provider<CalendarProvider> calendarProvider,
      Provider<ButtonOptionsFactory> buttonsModelProvider) {
    // Java assert statements run only when assertions are enabled. With them disabled, a null
    // provider is stored silently and fails only at the first get, with a NullPointerException.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert enabledProvider != null;
    this.enabledProvider = enabledProvider;
    assert buttonsProvider != null;
    this.buttonsProvider = buttonsProvider;
    assert dateFormatterProvider != null;
    this.dateFormatterProvider = dateFormatterProvider;
    assert itemTextFormatterProvider != null;
    this.itemTextFormatterProvider = itemTextFormatterProvider;
    assert contentProviderProvider != null;
    this.contentProviderProvider = contentProviderProvider;
    assert calendarProvider != null;
    this.calendarProvider = calendarProvider;
    assert buttonsModelProvider != null;
    this.buttonsModelProvider = buttonsModelProvider;
  }

  @Override
  public CatFeedDependencies get() {
    // Arguments are evaluated left to right, so the providers run in this order and an exception
    // from any of them stops the bundle being built. checkNotNull returns its first argument
    // unchanged when it is not null and otherwise throws NullPointerException with the given
    // message.
    return Preconditions.checkNotNull(
        new CatFeedDependencies(
            contextProvider.get(),
            enabledProvider.get(),
            buttonsProvider.get(),
            dateFormatterProvider.get(),
            itemTextFormatterProvider.get(),
            contentProviderProvider.get(),
            calendarProvider.get(),
            buttonsModelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Public entry point for building the factory. Nothing is resolved here, so a provider that is
   * not ready yet is fine as long as it is usable by the first get.
   */
  public static Factory<CatFeedDependencies> create(
      Provider<android.content.Context> contextProvider,
      Provider<Boolean> enabledProvider,
      Provider<ButtonFactory> buttonsProvider,
      Provider<DateFormatter> dateFormatterProvider,
      Provider<ItemTextFormatter> itemTextFormatterProvider,
      Provider<ContentResolverRepository> contentProviderProvider,
      Provider<CalendarProvider> calendarProvider,
      Provider<ButtonOptionsFactory> buttonsModelProvider) {
    return new CatfeedPresenterFactory(
        contextProvider,
        enabledProvider,
        buttonsProvider,
        dateFormatterProvider,
        itemTextFormatterProvider,
        contentProviderProvider,
        calendarProvider,
        buttonsModelProvider);
  }
}
