/*
 * Builds a ValueHolder of OnOptionSelectedListener and Option from two functions. One asks
 * AutoplayOptInMapper to build the opt-in Option and hands it to a listener; the other forwards a
 * selected Option to AutoplayEnabledHolder. The mapper and holder are fetched once per get(), and
 * each function captures one of them.
 */
package com.welravel.uma.app.di.settings2;

import com.welravel.uma.app.settings.languages.OnOptionSelectedListener;
import com.welravel.uma.app.settings.model2.Option;
import com.welravel.uma.app.settings.preferences.presenter.ValueHolder;
import com.welravel.uma.app.settings.languages.input.AutoplayEnabledHolder;
import com.welravel.uma.app.settings.languages.input.AutoplayOptInMapper;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SettingsSourceFactory implements Factory<ValueHolder<OnOptionSelectedListener, Option>> {
  private final Provider<AutoplayOptInMapper> autoplayOptInMapperProvider;

  private final Provider<AutoplayEnabledHolder> autoplayEnabledHolderProvider;

  private SettingsSourceFactory(
      Provider<AutoplayOptInMapper> autoplayOptInMapperProvider,
      Provider<AutoplayEnabledHolder> autoplayEnabledHolderProvider) {
    assert autoplayOptInMapperProvider != null;
    this.autoplayOptInMapperProvider = autoplayOptInMapperProvider;
    assert autoplayEnabledHolderProvider != null;
    this.autoplayEnabledHolderProvider = autoplayEnabledHolderProvider;
  }

  /**
   * The mapper's build() runs each time the first lambda is invoked with a listener, not when the
   * ValueHolder is created. The second argument is a method reference bound to this particular
   * holder instance, so later provider results do not reach an existing ValueHolder.
   */
  @Override
  public ValueHolder<OnOptionSelectedListener, Option> get() {
    AutoplayOptInMapper autoplayOptInMapper = autoplayOptInMapperProvider.get();
    AutoplayEnabledHolder autoplayEnabledHolder = autoplayEnabledHolderProvider.get();
    return Preconditions.checkNotNull(
        new ValueHolder<OnOptionSelectedListener, Option>(
            listener -> listener.onOptionSelected(autoplayOptInMapper.build()),
            autoplayEnabledHolder::onOptionSelected),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ValueHolder<OnOptionSelectedListener, Option>> create(
      Provider<AutoplayOptInMapper> autoplayOptInMapperProvider,
      Provider<AutoplayEnabledHolder> autoplayEnabledHolderProvider) {
    return new SettingsSourceFactory(autoplayOptInMapperProvider, autoplayEnabledHolderProvider);
  }
}
