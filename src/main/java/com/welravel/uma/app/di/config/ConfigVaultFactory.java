/*
 * Builds the file-backed ValueAccessor that caches the UmaConfigurationModel. get() resolves the
 * Context, the model class and a CryptoProvider, and fixes the cache path to preferences.config in
 * the app's files directory. It then asks the CryptoProvider for a FileStreamFactory session and
 * hands Gson, the model class, the stream factory and the path to a new ConfigurationCache.
 * ConfigManagerFactory passes an accessor of this type into ConfigurationStep.
 */
package com.welravel.uma.app.di.config;

import android.content.Context;

import com.welravel.uma.app.common.crypto.CryptoProvider;
import com.welravel.uma.app.configuration.cache.ConfigurationCache;
import com.welravel.uma.app.configuration.model.UmaConfigurationModel;
import com.google.gson.Gson;

import com.sky.sps.storage.stream.FileStreamFactory;
import com.sky.vault.holder.ValueAccessor;

import java.io.File;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * A {@link dagger.internal.Factory Factory} for the file-backed {@link ValueAccessor} holding the
 * {@link UmaConfigurationModel}.
 */
public final class ConfigVaultFactory implements Factory<ValueAccessor<UmaConfigurationModel>> {
  private final BaseConfigModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Class<? extends UmaConfigurationModel>> configurationModelClassProvider;

  private final Provider<CryptoProvider> cryptoProvider;

  private ConfigVaultFactory(
      BaseConfigModule module,
      Provider<Context> contextProvider,
      Provider<Class<? extends UmaConfigurationModel>> configurationModelClassProvider,
      Provider<CryptoProvider> cryptoProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert configurationModelClassProvider != null;
    this.configurationModelClassProvider = configurationModelClassProvider;
    assert cryptoProvider != null;
    this.cryptoProvider = cryptoProvider;
  }

  @Override
  public ValueAccessor<UmaConfigurationModel> get() {
    Context context = contextProvider.get();
    Class<? extends UmaConfigurationModel> modelClass = configurationModelClassProvider.get();
    CryptoProvider crypto = cryptoProvider.get();
    // A default Gson with no custom adapters, separate from the one in ConfigRepositoryFactory
    // that carries the ConfigMetadata deserializer.
    Gson gson = new Gson();
    // The file name is fixed, so every cache built here points at the same file under the
    // Context's files directory, and caches from separate get() calls share one location.
    String absolutePath = new File(context.getFilesDir(), "preferences.config").getAbsolutePath();
    // The session name is also a fixed string, so each call requests a session under the same
    // name; the returned stream factory is handed to ConfigurationCache together with the path.
    FileStreamFactory streamFactory = crypto.createSession("preferences.config.salt", context);
    return Preconditions.checkNotNull(new ConfigurationCache(gson, modelClass, streamFactory, absolutePath), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ValueAccessor<UmaConfigurationModel>> create(
      BaseConfigModule module,
      Provider<Context> contextProvider,
      Provider<Class<? extends UmaConfigurationModel>> configurationModelClassProvider,
      Provider<CryptoProvider> cryptoProvider) {
    return new ConfigVaultFactory(module, contextProvider, configurationModelClassProvider, cryptoProvider);
  }
}
