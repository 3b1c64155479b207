/*
 * Builds a PreferencesPresenter that holds four feature flags, read from the loaded features
 * configuration and the build's territory. Each get() call pulls both dependencies from their
 * providers and constructs a new presenter. Nothing is cached here.
 */
package com.welravel.uma.app.di.settings2;

import com.welravel.uma.app.common.BuildInfo;
import com.welravel.uma.app.configuration.ConfigurationStep;
import com.welravel.uma.app.configuration.model.FeaturesConfiguration;
import com.welravel.uma.app.settings.languages.PreferencesPresenter;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FeatureSettingsFactory implements Factory<PreferencesPresenter> {
  private final Provider<BuildInfo> buildInfoProvider;

  private final Provider<ConfigurationStep> configurationProvider;

  /**
   * Private, so instances come only from create(). The assert checks run only when the JVM has
   * assertions enabled.
   */
  private FeatureSettingsFactory(
      Provider<BuildInfo> buildInfoProvider,
      Provider<ConfigurationStep> configurationProvider) {
    assert buildInfoProvider != null;
    this.buildInfoProvider = buildInfoProvider;
    assert configurationProvider != null;
    this.configurationProvider = configurationProvider;
  }

  /**
   * Example: with territorySelectorEnabled false, a build territory of ALL still gives true, and
   * any other territory gives false. Because equals is called on the ALL constant, a null
   * territory compares unequal instead of throwing.
   */
  @Override
  public PreferencesPresenter get() {
    BuildInfo buildInfo = buildInfoProvider.get();
    ConfigurationStep configurationStep = configurationProvider.get();
    // Territory selection is on when configured, or when the build covers all territories
    boolean territorySelectionEnabled =
        configurationStep.getConfiguration().mFeaturesConfiguration.territorySelectorEnabled
            || BuildInfo.Territory.ALL.equals(buildInfo.getTerritory());
    FeaturesConfiguration mFeaturesConfiguration =
        configurationStep.getConfiguration().mFeaturesConfiguration;
    // The four booleans are positional and share a type, so their order must match the
    // PreferencesPresenter constructor. A swap still compiles and silently mixes the flags.
    return Preconditions.checkNotNull(
        new PreferencesPresenter(
            mFeaturesConfiguration.subtitlesConfiguration.isEnabled(),
            mFeaturesConfiguration.multiAudioEnabled,
            mFeaturesConfiguration.autoplayOttVodEnabled,
            territorySelectionEnabled),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PreferencesPresenter> create(
      Provider<BuildInfo> buildInfoProvider,
      Provider<ConfigurationStep> configurationProvider) {
    return new FeatureSettingsFactory(buildInfoProvider, configurationProvider);
  }
}
