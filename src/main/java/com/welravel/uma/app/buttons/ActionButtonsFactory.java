/*
 * Supplies ButtonOptionsFactory instances to the dependency graph. create wraps ten providers in a
 * new factory. Each get() call then asks every provider for a value and passes the ten results to
 * a new ButtonOptionsFactory, so nothing is cached between calls. The constructor's argument order
 * differs from the field order: the UmaButtonListener goes third and the ButtonFactory fourth.
 */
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
 * Implements dagger's Factory interface, so whatever holds this object calls get() each time it
 * needs a ButtonOptionsFactory.
 */
public final class ActionButtonsFactory implements Factory<ButtonOptionsFactory> {
  private final Provider<ConfigurationProvider> configurationProviderProvider;

  private final Provider<AppFeatures> appFeaturesProvider;

  private final Provider<ButtonFactory> buttonFactoryProvider;

  private final Provider<UmaButtonListener> buttonsProvider;

  private final Provider<TerritoryStorage> territoryStorageProvider;

  private final Provider<TvServicesManager> tvServicesProvider;

  private final Provider<UmaSpsLibrary> umaSpsLibraryProvider;

  private final Provider<ComScoreManager> comscoreProvider;

  private final Provider<OttItemsCache> ottItemsCacheProvider;

  private final Provider<CommandConsumer> commandConsumerProvider;

  @Override
  public ButtonOptionsFactory get() {
    // Providers are queried in a fixed order: these three first, then the remaining seven left to
    // right as Java evaluates the argument list. This matters if any provider builds objects with
    // side effects.
    ConfigurationProvider common = configurationProviderProvider.get();
    AppFeatures appFeatures = appFeaturesProvider.get();
    ButtonFactory category = buttonFactoryProvider.get();
    // Arguments must follow ButtonOptionsFactory's constructor, which places the listener before
    // the ButtonFactory. checkNotNull throws NullPointerException with the given message if it
    // receives null.
    return Preconditions.checkNotNull(new ButtonOptionsFactory(
        common,
        appFeatures,
        buttonsProvider.get(),
        category,
        territoryStorageProvider.get(),
        tvServicesProvider.get(),
        umaSpsLibraryProvider.get(),
        comscoreProvider.get(),
        ottItemsCacheProvider.get(),
        commandConsumerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Private, so instances come only from create.
   */
  private ActionButtonsFactory(
      Provider<ConfigurationProvider> configurationProviderProvider,
      Provider<AppFeatures> appFeaturesProvider,
      Provider<ButtonFactory> buttonFactoryProvider,
      Provider<UmaButtonListener> buttonsProvider,
      Provider<TerritoryStorage> territoryStorageProvider,
      Provider<TvServicesManager> tvServicesProvider,
      Provider<UmaSpsLibrary> umaSpsLibraryProvider,
      Provider<ComScoreManager> comscoreProvider,
      Provider<OttItemsCache> ottItemsCacheProvider,
      Provider<CommandConsumer> commandConsumerProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and fails with NullPointerException at the first get().
    assert configurationProviderProvider != null;
    this.configurationProviderProvider = configurationProviderProvider;
    assert appFeaturesProvider != null;
    this.appFeaturesProvider = appFeaturesProvider;
    assert buttonFactoryProvider != null;
    this.buttonFactoryProvider = buttonFactoryProvider;
    assert buttonsProvider != null;
    this.buttonsProvider = buttonsProvider;
    assert territoryStorageProvider != null;
    this.territoryStorageProvider = territoryStorageProvider;
    assert tvServicesProvider != null;
    this.tvServicesProvider = tvServicesProvider;
    assert umaSpsLibraryProvider != null;
    this.umaSpsLibraryProvider = umaSpsLibraryProvider;
    assert comscoreProvider != null;
    this.comscoreProvider = comscoreProvider;
    assert ottItemsCacheProvider != null;
    this.ottItemsCacheProvider = ottItemsCacheProvider;
    assert commandConsumerProvider != null;
    this.commandConsumerProvider = commandConsumerProvider;
  }

  /**
   * Each call returns a new factory holding the given providers and does not call any of them.
   */
  public static Factory<ButtonOptionsFactory> create(
      Provider<ConfigurationProvider> configurationProviderProvider,
      Provider<AppFeatures> appFeaturesProvider,
      Provider<ButtonFactory> buttonFactoryProvider,
      Provider<UmaButtonListener> buttonsProvider,
      Provider<TerritoryStorage> territoryStorageProvider,
      Provider<TvServicesManager> tvServicesProvider,
      Provider<UmaSpsLibrary> umaSpsLibraryProvider,
      Provider<ComScoreManager> comscoreProvider,
      Provider<OttItemsCache> ottItemsCacheProvider,
      Provider<CommandConsumer> commandConsumerProvider) {
    return new ActionButtonsFactory(
        configurationProviderProvider,
        appFeaturesProvider,
        buttonFactoryProvider,
        buttonsProvider,
        territoryStorageProvider,
        tvServicesProvider,
        umaSpsLibraryProvider,
        comscoreProvider,
        ottItemsCacheProvider,
        commandConsumerProvider);
  }
}
