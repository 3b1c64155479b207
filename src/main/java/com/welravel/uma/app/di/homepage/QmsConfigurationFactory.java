/*
 * Exposes the QMS section of the current configuration as an injectable QmsConfiguration and reads
 * it afresh through ConfigurationProvider on every get(). QmsCollectionCellFactory reads the
 * version directly from this same section.
 */
package com.welravel.uma.app.di.homepage;

import com.welravel.uma.app.common.ConfigurationProvider;
import com.welravel.uma.app.configuration.model.qms.QmsConfiguration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class QmsConfigurationFactory implements Factory<QmsConfiguration> {
  private final HomepageModule module;

  private final Provider<ConfigurationProvider> configProvider;

  @Override
  public QmsConfiguration get() {
    // A field read rather than a new object, so a null mQmsConfiguration makes get() throw
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        configProvider.get().getConfiguration().mQmsConfiguration,
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<QmsConfiguration> create(
      HomepageModule module,
      Provider<ConfigurationProvider> configProvider) {
    return new QmsConfigurationFactory(module, configProvider);
  }

  private QmsConfigurationFactory(
      HomepageModule module,
      Provider<ConfigurationProvider> configProvider) {
    assert module != null;
    this.module = module;
    assert configProvider != null;
    this.configProvider = configProvider;
  }
}
