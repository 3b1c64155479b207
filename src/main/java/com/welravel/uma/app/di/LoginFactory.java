package com.welravel.uma.app.di;

import com.welravel.uma.app.login.VaultStore;
import com.welravel.uma.app.rateme.RateMeHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Creates a RateMeHelper from the VaultStore on every call.
 */
public final class LoginFactory implements Factory<RateMeHelper> {

  @Override
  public final RateMeHelper get() {
    // A null result throws NullPointerException with this message.
    return Preconditions.checkNotNull(AppModule.provideLoginState(loginProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  private LoginFactory(AppModule module, Provider<VaultStore> loginProvider) {
    assert module != null;
    this.module = module;
    assert loginProvider != null;
    this.loginProvider = loginProvider;
  }

  public static Factory<RateMeHelper> create(AppModule module, Provider<VaultStore> loginProvider) {
    return new LoginFactory(module, loginProvider);
  }

  private final AppModule module;
  private final Provider<VaultStore> loginProvider;
}
