package com.welravel.uma.app.buttons;

import com.welravel.bootstrap.uma.steps.territory.model.TerritoryStorage;
import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.buttons.factory.ButtonOptionsFactory;
import com.welravel.uma.app.buttons.factory.UmaButtonListener;
import com.welravel.uma.app.common.ConfigurationProvider;
import com.welravel.uma.app.sps.UmaSpsLibrary;
import com.welravel.uma.cache.OttItemsCache;
import com.welravel.uma.comscore.ComScoreManager;
import com.welravel.uma.ethan.api.tvservices.TvServicesManager;
import com.welravel.uma.services.commands.CommandConsumer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for ButtonOptionsFactory: every get() builds a fresh instance from the current
 * provider values.
 */
public final class ActionButtonsFactory implements Factory<ButtonOptionsFactory> {
  private final Provider<ConfigurationProvider> commonProvider;

  private final Provider<AppFeatures> appProvider;

  private final Provider<ButtonFactory> categoryProvider;

  private final Provider<UmaButtonListener> buttonsProvider;

  private final Provider<TerritoryStorage> stepsProvider;

  private final Provider<TvServicesManager> tvServicesProvider;

  private final Provider<UmaSpsLibrary> analyticsProvider;

  private final Provider<ComScoreManager> comscoreProvider;

  private final Provider<OttItemsCache> dataProvider;

  private final Provider<CommandConsumer> servicesProvider;

  @Override
  public ButtonOptionsFactory get() {
    // These three are fetched first, before the others in argument order, so their providers run
    // before buttonsProvider.
    ConfigurationProvider common = commonProvider.get();
    AppFeatures app = appProvider.get();
    ButtonFactory category = categoryProvider.get();
    // The constructor arguments must keep this exact order; several are passed positionally and a
    // swap of same-typed slots would still compile.
    return Preconditions.checkNotNull(new ButtonOptionsFactory(
        common,
        app,
        buttonsProvider.get(),
        category,
        stepsProvider.get(),
        tvServicesProvider.get(),
        analyticsProvider.get(),
        comscoreProvider.get(),
        dataProvider.get(),
        servicesProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Private so instances come only from create(); the asserts only fire when assertions are
   * enabled, so a null provider otherwise fails later inside get().
   */
  private ActionButtonsFactory(
      Provider<ConfigurationProvider> commonProvider,
      Provider<AppFeatures> appProvider,
      Provider<ButtonFactory> categoryProvider,
      Provider<UmaButtonListener> buttonsProvider,
      Provider<TerritoryStorage> stepsProvider,
      Provider<TvServicesManager> tvServicesProvider,
      Provider<UmaSpsLibrary> analyticsProvider,
      Provider<ComScoreManager> comscoreProvider,
      Provider<OttItemsCache> dataProvider,
      Provider<CommandConsumer> servicesProvider) {
    assert commonProvider != null;
    this.commonProvider = commonProvider;
    assert appProvider != null;
    this.appProvider = appProvider;
    assert categoryProvider != null;
    this.categoryProvider = categoryProvider;
    assert buttonsProvider != null;
    this.buttonsProvider = buttonsProvider;
    assert stepsProvider != null;
    this.stepsProvider = stepsProvider;
    assert tvServicesProvider != null;
    this.tvServicesProvider = tvServicesProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert comscoreProvider != null;
    this.comscoreProvider = comscoreProvider;
    assert dataProvider != null;
    this.dataProvider = dataProvider;
    assert servicesProvider != null;
    this.servicesProvider = servicesProvider;
  }

  /**
   * Entry point for the component; the provider order here must match the constructor order.
   */
  public static Factory<ButtonOptionsFactory> create(
      Provider<ConfigurationProvider> commonProvider,
      Provider<AppFeatures> appProvider,
      Provider<ButtonFactory> categoryProvider,
      Provider<UmaButtonListener> buttonsProvider,
      Provider<TerritoryStorage> stepsProvider,
      Provider<TvServicesManager> tvServicesProvider,
      Provider<UmaSpsLibrary> analyticsProvider,
      Provider<ComScoreManager> comscoreProvider,
      Provider<OttItemsCache> dataProvider,
      Provider<CommandConsumer> servicesProvider) {
    return new ActionButtonsFactory(
        commonProvider,
        appProvider,
        categoryProvider,
        buttonsProvider,
        stepsProvider,
        tvServicesProvider,
        analyticsProvider,
        comscoreProvider,
        dataProvider,
        servicesProvider);
  }
}
