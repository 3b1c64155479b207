/*
 * Builds an UmaConfigurationDeserializer from four Providers: the configuration model class, a
 * menu deserializer, a locale updater and an Android Context. get() resolves them and passes them
 * straight to the constructor, so each call yields a new deserializer. ConfigRepositoryFactory
 * registers a deserializer of this type with Gson for ConfigMetadata. DeviceTagMapFactory in this
 * package produces the kind of MenuConfigurationDeserializer this factory consumes.
 */
package com.welravel.uma.app.di.config;

import android.content.Context;

import com.welravel.uma.app.configuration.MenuConfigurationDeserializer;
import com.welravel.uma.app.configuration.UmaConfigurationDeserializer;
import com.welravel.uma.app.configuration.model.UmaConfigurationModel;
import com.welravel.uma.app.locale.LocaleUpdater;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * A {@link dagger.internal.Factory Factory} for the {@link UmaConfigurationDeserializer}.
 */
public final class ConfigFetcherFactory implements Factory<UmaConfigurationDeserializer> {
  /**
   * Yields the model's Class rather than an instance; ConfigVaultFactory takes a Provider of the
   * same type for its cache.
   */
  private final Provider<Class<? extends UmaConfigurationModel>> classProvider;

  private final Provider<MenuConfigurationDeserializer> menuConfigurationDeserializerProvider;

  private final Provider<LocaleUpdater> localeUpdaterProvider;

  private final Provider<Context> contextProvider;

  private ConfigFetcherFactory(
      Provider<Class<? extends UmaConfigurationModel>> classProvider,
      Provider<MenuConfigurationDeserializer> menuConfigurationDeserializerProvider,
      Provider<LocaleUpdater> localeUpdaterProvider,
      Provider<Context> contextProvider) {
    assert classProvider != null;
    this.classProvider = classProvider;
    assert menuConfigurationDeserializerProvider != null;
    this.menuConfigurationDeserializerProvider = menuConfigurationDeserializerProvider;
    assert localeUpdaterProvider != null;
    this.localeUpdaterProvider = localeUpdaterProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public UmaConfigurationDeserializer get() {
    // Resolution order matches the constructor's parameter order, and every Provider is asked
    // again on each call.
    Class<? extends UmaConfigurationModel> modelClass = classProvider.get();
    MenuConfigurationDeserializer menuDeserializer = menuConfigurationDeserializerProvider.get();
    LocaleUpdater localeUpdater = localeUpdaterProvider.get();
    Context context = contextProvider.get();
    // A new deserializer is created per call, so any state it holds is not shared between callers
    // of this factory.
    return Preconditions.checkNotNull(new UmaConfigurationDeserializer(modelClass, menuDeserializer, localeUpdater, context), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UmaConfigurationDeserializer> create(
      Provider<Class<? extends UmaConfigurationModel>> classProvider,
      Provider<MenuConfigurationDeserializer> menuConfigurationDeserializerProvider,
      Provider<LocaleUpdater> localeUpdaterProvider,
      Provider<Context> contextProvider) {
    return new ConfigFetcherFactory(classProvider, menuConfigurationDeserializerProvider, localeUpdaterProvider, contextProvider);
  }
}
