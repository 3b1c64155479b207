/*
 * Builds the settings screens' object graph from an ApplicationComponent and injects it into
 * PreferencesFragment and DebugTerritoryFragment. Builder.build() requires the module, then the
 * constructor turns each ApplicationComponent getter into a provider and chains the settings
 * factories onto them, wrapping some in DoubleCheck so they are created once per component. The
 * two MembersInjectors built last capture those providers, and injectSettings and
 * injectSettingsFragment only delegate to them. The DoubleCheck-wrapped PreferencesPresenter
 * provider is passed to both injectors, so both fragments injected through one component get the
 * same presenter.
 */
package com.welravel.uma.app.di.settings2;

import android.content.Context;

import com.welravel.bootstrap.uma.steps.drm.Drm;
import com.welravel.bootstrap.uma.steps.drm.props.DrmConfigSource;
import com.welravel.bootstrap.uma.steps.territory.model.Territory;
import com.welravel.bootstrap.uma.steps.territory.model.TerritoryStorage;
import com.welravel.common.Converter;
import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.common.BuildInfo;
import com.welravel.uma.app.common.l.PreferenceStore;
import com.welravel.uma.app.configuration.ConfigurationStep;
import com.welravel.uma.app.di.ApplicationComponent;
import com.welravel.uma.app.login.LoginView;
import com.welravel.uma.app.region.RegionStateStore;
import com.welravel.uma.app.settings.languages.DebugTerritoryFragment;
import com.welravel.uma.app.settings.languages.DebugTerritoryFragment_MembersInjector;
import com.welravel.uma.app.settings.languages.ItemListConsumer;
import com.welravel.uma.app.settings.languages.LanguageSettings;
import com.welravel.uma.app.settings.languages.OnOptionSelectedListener;
import com.welravel.uma.app.settings.languages.OnOptionsLoadedListener;
import com.welravel.uma.app.settings.languages.OptInPreference;
import com.welravel.uma.app.settings.languages.PreferencesFragment;
import com.welravel.uma.app.settings.languages.PreferencesFragmentMembersInjector;
import com.welravel.uma.app.settings.languages.PreferencesPresenter;
import com.welravel.uma.app.settings.languages.SubtitleListener;
import com.welravel.uma.app.settings.languages.input.AutoplayEnabledHolder;
import com.welravel.uma.app.settings.languages.input.AutoplayOptInMapper;
import com.welravel.uma.app.settings.languages.input.CountrySelection;
import com.welravel.uma.app.settings.languages.input.ItemToFeatureHolder;
import com.welravel.uma.app.settings.languages.input.ItemToValueHolder;
import com.welravel.uma.app.settings.languages.input.SettingsDependencies;
import com.welravel.uma.app.settings.languages.input.SettingsListSource;
import com.welravel.uma.app.settings.languages.input.SettingsScreenInput;
import com.welravel.uma.app.settings.languages.mapper.CountryOptionMapper;
import com.welravel.uma.app.settings.languages.mapper.ItemToCountryMapper;
import com.welravel.uma.app.settings.language.SubtitleLanguage;
import com.welravel.uma.app.settings.model2.Option;
import com.welravel.uma.app.settings.preferences.language.Language;
import com.welravel.uma.app.settings.preferences.presenter.Step;
import com.welravel.uma.app.settings.preferences.presenter.ValueHolder;
import com.welravel.uma.tracking.AnalyticsTracker;
import com.welravel.uma.utils.RestartHelper;

import java.util.List;
import java.util.Map;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DaggerSettingsComponent implements SettingsComponent {
  /**
   * Built at the end of the constructor; injectSettingsFragment delegates to it.
   */
  private MembersInjector<DebugTerritoryFragment> fragmentInjector;

  /**
   * Captures the picker, toggle and presenter providers; injectSettings delegates to it.
   */
  private MembersInjector<PreferencesFragment> settingsInjector;

  /**
   * Plain factory, not cached, so each get() yields a new OptInPreference over the same
   * preferences file.
   */
  private Provider<OptInPreference> autoplayPreferencesProvider;

  private Provider<AutoplayOptInMapper.OptInOutLabels> autoplayLabelsProvider;

  private Provider<AutoplayOptInMapper> autoplayViewModelProvider;

  private Provider<AutoplayEnabledHolder> autoplayOptInProvider;

  /**
   * Cached with DoubleCheck, so every PreferencesFragment injected through this component receives
   * the same instance.
   */
  private Provider<ValueHolder<OnOptionSelectedListener, Option>> autoplayToggleProvider;

  private Provider<DeviceInfo> deviceInfoProvider;

  private Provider<com.squareup.leakcanary.RefWatcher> refWatcherProvider;

  private Provider<AnalyticsTracker> analyticsTrackerProvider;

  private Provider<LanguageSettings> settingsProvider;

  private Provider<Context> contextProvider;

  /**
   * Keyed by SubtitleLanguage and built from the Context by SubtitleLanguageLabelsFactory; it
   * feeds the SubtitleLanguage list converter and regionMapperProvider.
   */
  private Provider<Map<SubtitleLanguage, String>> regionLabelsProvider;

  private Provider<Converter<List<SubtitleLanguage>, List<Option>>>
      regionPreferencesProvider;

  private Provider<SettingsListSource> settingsListSourceProvider;

  private Provider<Converter<Option, SubtitleLanguage>> regionMapperProvider;

  private Provider<ItemToFeatureHolder> itemToFeatureHolderProvider;

  private Provider<BuildInfo> buildInfoProvider;

  private Provider<ConfigurationStep> configurationProvider;

  /**
   * Cached once per component and passed to both injectors and to four of the factories below, so
   * every get() through any of them returns one PreferencesPresenter.
   */
  private Provider<PreferencesPresenter> preferencesPresenterProvider;

  private Provider<Step<SubtitleListener, Void>> regionPickerProvider;

  /**
   * Keyed by Language and rebuilt from the Context on each get(), since SubtitleLabelsFactory is
   * not cached here.
   */
  private Provider<Map<Language, String>> subtitleLabelsProvider;

  private Provider<Converter<List<Language>, List<Option>>>
      subtitlePreferencesProvider;

  private Provider<SettingsScreenInput> settingsScreenInputProvider;

  private Provider<Converter<Option, Language>> subtitleMapperProvider;

  private Provider<ItemToValueHolder> itemToValueHolderProvider;

  private Provider<Step<OnOptionsLoadedListener, Void>> subtitlePickerProvider;

  private Provider<TerritoryStorage> territoryStorageProvider;

  /**
   * Territory labels from RegionLabelsFactory, rebuilt on every get(); countryOptionMapperProvider
   * caches one mapper built from a single such map.
   */
  private Provider<Map<Territory, String>> regionLabelsMapProvider;

  private Provider<CountryOptionMapper> countryOptionMapperProvider;

  private Provider<CountrySelection> countrySelectionProvider;

  private Provider<ItemToCountryMapper> itemToCountryMapperProvider;

  private Provider<PreferenceStore> preferenceStoreProvider;

  private Provider<LoginView> loginProvider;

  private Provider<Drm> drmProvider;

  private Provider<DrmConfigSource> drmConfigSourceProvider;

  private Provider<RegionStateStore> regionStateStoreProvider;

  private Provider<SettingsDependencies> settingsDependenciesProvider;

  private Provider<RestartHelper> restartHelperProvider;

  private Provider<Step<ItemListConsumer, Territory>> regionChooserProvider;

  /**
   * The assignment order is required: each create call receives the current value of a provider
   * field, so a field must be assigned before any later factory is built from it, or that factory
   * would hold null.
   */
  private DaggerSettingsComponent(Builder builder) {
    assert builder != null;
    // Each anonymous Factory keeps its own reference to the ApplicationComponent and calls its
    // getter on every get(), so any caching is up to the module; a null result throws
    // NullPointerException with the message shown.
    this.refWatcherProvider = new Factory<com.squareup.leakcanary.RefWatcher>() {
      private final ApplicationComponent module = builder.module;

      @Override
      public com.squareup.leakcanary.RefWatcher get() {
        return Preconditions
            .checkNotNull(
                module.getRefWatcher(),
                "Cannot return null from a non-@Nullable component method");
      }
    };

    this.analyticsTrackerProvider = new Factory<AnalyticsTracker>() {
      private final ApplicationComponent module = builder.module;

      @Override
      public AnalyticsTracker get() {
        return Preconditions
            .checkNotNull(
                module.getAnalyticsTracker(),
                "Cannot return null from a non-@Nullable component method");
      }
    };

    this.settingsProvider = new Factory<LanguageSettings>() {
      private final ApplicationComponent module = builder.module;

      @Override
      public LanguageSettings get() {
        return Preconditions
            .checkNotNull(
                module.getLanguageSettings(),
                "Cannot return null from a non-@Nullable component method");
      }
    };

    this.contextProvider = new Factory<Context>() {
      private final ApplicationComponent module = builder.module;

      @Override
      public Context get() {
        return Preconditions
            .checkNotNull(
                module.getContext(),
                "Cannot return null from a non-@Nullable component method");
      }
    };

    // Not wrapped in DoubleCheck, so each get() calls through to SubtitleLanguageLabelsFactory
    // again.
    this.regionLabelsProvider =
        SubtitleLanguageLabelsFactory.create(contextProvider);

    // DoubleCheck builds the converter on the first get() and returns that same instance
    // afterwards.
    this.regionPreferencesProvider =
        DoubleCheck.provider(RegionPreferenceListFactory.create(regionLabelsProvider,
            settingsProvider));

    this.settingsListSourceProvider =
        SettingsListsFactory.create(settingsProvider, regionPreferencesProvider);

    this.regionMapperProvider =
        SettingsResultMapTwoFactory.create(regionLabelsProvider);

    this.itemToFeatureHolderProvider =
        SettingsLookupFactory.create(regionMapperProvider, settingsProvider);

    this.buildInfoProvider = new Factory<BuildInfo>() {
      private final ApplicationComponent module = builder.module;

      @Override
      public BuildInfo get() {
        return Preconditions
            .checkNotNull(
                module.getBuildInfo(),
                "Cannot return null from a non-@Nullable component method");
      }
    };

    this.configurationProvider = new Factory<ConfigurationStep>() {
      private final ApplicationComponent module = builder.module;

      @Override
      public ConfigurationStep get() {
        return Preconditions
            .checkNotNull(
                module.getConfigurationStep(),
                "Cannot return null from a non-@Nullable component method");
      }
    };

    // Wrapped once here and passed as the same provider object to every consumer below, so the
    // presenter is created on first request and then reused.
    this.preferencesPresenterProvider =
        DoubleCheck.provider(FeatureSettingsFactory.create(buildInfoProvider,
            configurationProvider));

    // Cached Step<SubtitleListener, Void> combining the list source, the item lookup and the
    // shared presenter; it is injected into PreferencesFragment.
    this.regionPickerProvider =
        DoubleCheck.provider(SettingsItemFactory.create(settingsListSourceProvider,
            itemToFeatureHolderProvider,
            preferencesPresenterProvider));

    this.subtitleLabelsProvider =
        SubtitleLabelsFactory.create(contextProvider);

    this.subtitlePreferencesProvider =
        DoubleCheck.provider(SubtitlePreferenceListFactory.create(subtitleLabelsProvider,
            settingsProvider));

    // Not cached; it receives the cached subtitle converter, which SubtitleViewModelFactory stores
    // under the name regionPreferencesProvider.
    this.settingsScreenInputProvider =
        SubtitleViewModelFactory.create(settingsProvider,
            subtitlePreferencesProvider);

    this.subtitleMapperProvider =
        SettingsResultMapFactory.create(subtitleLabelsProvider, settingsProvider);

    this.itemToValueHolderProvider =
        SettingsResultsFactory.create(subtitleMapperProvider, settingsProvider);

    // Same pattern as regionPickerProvider but for Language options: a cached Step built from the
    // screen input, the value-holder mapper and the shared presenter.
    this.subtitlePickerProvider =
        DoubleCheck.provider(SettingsOptionalFactory.create(settingsScreenInputProvider,
            itemToValueHolderProvider,
            preferencesPresenterProvider));

    // The autoplay chain starts here: preferences and labels feed the view model, preferences
    // alone feed the enabled holder, and both are combined into the cached toggle below.
    this.autoplayPreferencesProvider =
        AutoplayPreferencesFactory.create(contextProvider);

    this.autoplayLabelsProvider = AutoplayLabelsFactory.create(contextProvider);

    this.autoplayViewModelProvider =
        SettingsManagerFactory.create(preferencesPresenterProvider,
            autoplayPreferencesProvider, autoplayLabelsProvider);

    this.autoplayOptInProvider =
        SettingsRepositoryFactory.create(autoplayPreferencesProvider);

    // Only this end of the chain is cached; the view model and holder providers beneath it are
    // plain factories.
    this.autoplayToggleProvider =
        DoubleCheck.provider(SettingsSourceFactory.create(autoplayViewModelProvider,
            autoplayOptInProvider));

    this.deviceInfoProvider = new Factory<DeviceInfo>() {
      private final ApplicationComponent module = builder.module;

      @Override
      public DeviceInfo get() {
        return Preconditions
            .checkNotNull(
                module.getDeviceInfo(),
                "Cannot return null from a non-@Nullable component method");
      }
    };

    // Needs every provider it is given to be assigned already, which is why it comes after the
    // autoplay chain and deviceInfoProvider.
    this.settingsInjector =
        PreferencesFragmentMembersInjector.create(refWatcherProvider, analyticsTrackerProvider,
            regionPickerProvider,
            subtitlePickerProvider,
            autoplayToggleProvider, preferencesPresenterProvider, buildInfoProvider,
            deviceInfoProvider);

    // The providers from here on feed only fragmentInjector; settingsInjector above uses none of
    // them.
    this.territoryStorageProvider = new Factory<TerritoryStorage>() {
      private final ApplicationComponent module = builder.module;

      @Override
      public TerritoryStorage get() {
        return Preconditions
            .checkNotNull(
                module.getTerritoryStorage(),
                "Cannot return null from a non-@Nullable component method");
      }
    };

    this.regionLabelsMapProvider =
        RegionLabelsFactory.create(contextProvider);

    // Cached, so the CountryOptionMapper and the territory label map it was built with are fixed
    // for the component's lifetime.
    this.countryOptionMapperProvider =
        DoubleCheck.provider(RegionModelFactory.create(buildInfoProvider,
            regionLabelsMapProvider));

    this.countrySelectionProvider =
        SettingsStepFactory.create(territoryStorageProvider, countryOptionMapperProvider);

    this.itemToCountryMapperProvider =
        SettingsStepMapFactory.create(regionLabelsMapProvider);

    this.preferenceStoreProvider = new Factory<PreferenceStore>() {
      private final ApplicationComponent module = builder.module;

      @Override
      public PreferenceStore get() {
        return Preconditions
            .checkNotNull(
                module.getPreferenceStore(),
                "Cannot return null from a non-@Nullable component method");
      }
    };

    this.loginProvider = new Factory<LoginView>() {
      private final ApplicationComponent module = builder.module;

      @Override
      public LoginView get() {
        return Preconditions
            .checkNotNull(
                module.getLoginView(),
                "Cannot return null from a non-@Nullable component method");
      }
    };

    this.drmProvider = new Factory<Drm>() {
      private final ApplicationComponent module = builder.module;

      @Override
      public Drm get() {
        return Preconditions
            .checkNotNull(
                module.getDrm(),
                "Cannot return null from a non-@Nullable component method");
      }
    };

    this.drmConfigSourceProvider = new Factory<DrmConfigSource>() {
      private final ApplicationComponent module = builder.module;

      @Override
      public DrmConfigSource get() {
        return Preconditions
            .checkNotNull(
                module.getDrmConfigSource(),
                "Cannot return null from a non-@Nullable component method");
      }
    };

    this.regionStateStoreProvider = new Factory<RegionStateStore>() {
      private final ApplicationComponent module = builder.module;

      @Override
      public RegionStateStore get() {
        return Preconditions
            .checkNotNull(
                module.getRegionStateStore(),
                "Cannot return null from a non-@Nullable component method");
      }
    };

    // Plain factory collecting the territory mapper, storage, preference store, configuration,
    // login, DRM and region-state providers that SettingsSelectorFactory is given.
    this.settingsDependenciesProvider =
        SettingsPresenterFactory.create(itemToCountryMapperProvider,
            territoryStorageProvider, preferenceStoreProvider, configurationProvider,
            loginProvider, drmProvider, drmConfigSourceProvider,
            regionStateStoreProvider);

    this.restartHelperProvider = new Factory<RestartHelper>() {
      private final ApplicationComponent module = builder.module;

      @Override
      public RestartHelper get() {
        return Preconditions
            .checkNotNull(
                module.getRestartHelper(),
                "Cannot return null from a non-@Nullable component method");
      }
    };

    // Cached Step<ItemListConsumer, Territory> combining selection, dependencies, the restart
    // helper and the shared presenter; only DebugTerritoryFragment receives it.
    this.regionChooserProvider =
        DoubleCheck.provider(SettingsSelectorFactory.create(countrySelectionProvider,
            settingsDependenciesProvider, restartHelperProvider,
            preferencesPresenterProvider));

    // Built last because it captures regionChooserProvider and the shared providers assigned
    // above.
    this.fragmentInjector =
        DebugTerritoryFragment_MembersInjector.create(refWatcherProvider, analyticsTrackerProvider,
            regionChooserProvider,
            preferencesPresenterProvider, buildInfoProvider, deviceInfoProvider);
  }

  /**
   * Entry point: callers must call setModule before build().
   */
  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void injectSettings(PreferencesFragment fragment) {
    settingsInjector.injectMembers(fragment);
  }

  @Override
  public void injectSettingsFragment(DebugTerritoryFragment fragment) {
    fragmentInjector.injectMembers(fragment);
  }

  /**
   * One-shot configuration holder; its module is read by the component constructor through
   * builder.module.
   */
  public static final class Builder {
    ApplicationComponent module;

    private Builder() {
    }

    /**
     * Fails with IllegalStateException naming ApplicationComponent if setModule was never called;
     * each build() makes a new, independent component with its own cached instances.
     */
    public SettingsComponent build() {
      if (module == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSettingsComponent(this);
    }

    public Builder setModule(ApplicationComponent module) {
      // A null argument throws NullPointerException here rather than being deferred to build();
      // returns this for chaining.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
  }
}
