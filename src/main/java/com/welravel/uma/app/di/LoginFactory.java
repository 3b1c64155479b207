/*
 * Dagger factory that turns the current VaultStore into a RateMeHelper through
 * AppModule.provideLoginState. It resolves the store on every get() and rejects a null result.
 */
package com.welravel.uma.app.di;

import com.welravel.uma.app.login.VaultStore;
import com.welravel.uma.app.rateme.RateMeHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoginFactory implements Factory<RateMeHelper> {

  @Override
  public final RateMeHelper get() {
    return Preconditions.checkNotNull(AppModule.provideLoginState(vaultStoreProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The constructor is private, so create() is the only way to get an instance, and each call
   * makes a new one.
   */
  private LoginFactory(AppModule module, Provider<VaultStore> vaultStoreProvider) {
    assert module != null;
    this.module = module;
    assert vaultStoreProvider != null;
    this.vaultStoreProvider = vaultStoreProvider;
  }

  public static Factory<RateMeHelper> create(AppModule module, Provider<VaultStore> vaultStoreProvider) {
    return new LoginFactory(module, vaultStoreProvider);
  }

  private final AppModule module;
  private final Provider<VaultStore> vaultStoreProvider;
}
