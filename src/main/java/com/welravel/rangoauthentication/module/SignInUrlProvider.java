/*
 * Supplies the sign-in URL stored in ConfigModule on each get. A null URL passed to initialize, or
 * a skipped initialize, makes it throw NullPointerException with the message below.
 */
package com.welravel.rangoauthentication.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SignInUrlProvider implements Factory<String> {
  private final ConfigModule module;

  private SignInUrlProvider(ConfigModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public String get() {
    return Preconditions.checkNotNull(
        module.signInUrl, "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<String> create(ConfigModule module) {
    return new SignInUrlProvider(module);
  }
}
