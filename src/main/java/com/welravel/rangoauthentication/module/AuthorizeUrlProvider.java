/*
 * Supplies the authorize URL held in ConfigModule on each get, throwing NullPointerException
 * instead of returning null when the injector was never given one.
 */
package com.welravel.rangoauthentication.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuthorizeUrlProvider implements Factory<String> {
  private final ConfigModule module;

  private AuthorizeUrlProvider(ConfigModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public String get() {
    return Preconditions.checkNotNull(
        module.authorizeUrl, "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<String> create(ConfigModule module) {
    return new AuthorizeUrlProvider(module);
  }
}
