/*
 * Supplies the AppSettings callback stored in ConfigModule, reading the field on every get.
 */
package com.welravel.rangoauthentication.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.welravel.rangoauthentication.coordinator.AppSettings;

public final class AuthCallbackProvider implements Factory<AppSettings> {
  private final ConfigModule module;

  private AuthCallbackProvider(ConfigModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public AppSettings get() {
    // Preconditions.checkNotNull throws NullPointerException with this message when initialize was
    // given a null callback or was never called.
    return Preconditions.checkNotNull(
        module.callback, "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AppSettings> create(ConfigModule module) {
    return new AuthCallbackProvider(module);
  }
}
