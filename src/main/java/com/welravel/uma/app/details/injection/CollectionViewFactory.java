/*
 * Builds LabelFormatter instances from a context, a date formatter and an item text formatter,
 * each read from its own provider. create() is the only way to get the factory, and every get()
 * pulls all three providers and returns a new LabelFormatter, with no caching in this class.
 */
package com.welravel.uma.app.details.injection;

import android.content.Context;

import com.welravel.uma.app.common.collectionview.labels.LabelFormatter;
import com.welravel.uma.app.programme.ItemTextFormatter;
import com.welravel.uma.utils.date.DateFormatter;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class CollectionViewFactory implements dagger.internal.Factory<LabelFormatter> {

  private final Provider<Context> contextProvider;
  private final Provider<DateFormatter> dateFormatterProvider;
  private final Provider<ItemTextFormatter> itemTextFormatterProvider;

  @Override
  public final LabelFormatter get() {
    // The three providers are called left to right, and the null check cannot fail on an object
    // just created with new.
    return dagger.internal.Preconditions.checkNotNull(
        new LabelFormatter(contextProvider.get(), dateFormatterProvider.get(), itemTextFormatterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private CollectionViewFactory(
      final Provider<Context> contextProvider,
      final Provider<DateFormatter> dateFormatterProvider,
      final Provider<ItemTextFormatter> itemTextFormatterProvider) {
    // These asserts check only when assertions are enabled; otherwise a null provider is stored
    // and fails as a NullPointerException on the first get().
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert dateFormatterProvider != null;
    this.dateFormatterProvider = dateFormatterProvider;
    assert itemTextFormatterProvider != null;
    this.itemTextFormatterProvider = itemTextFormatterProvider;
  }

  public static dagger.internal.Factory<LabelFormatter> create(
      final Provider<Context> contextProvider,
      final Provider<DateFormatter> dateFormatterProvider,
      final Provider<ItemTextFormatter> itemTextFormatterProvider) {
    return new CollectionViewFactory(contextProvider, dateFormatterProvider, itemTextFormatterProvider);
  }
}
