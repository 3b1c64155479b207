/*
 * Supplies the header map stored in ConfigModule.
 */
package com.welravel.rangoauthentication.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Map;

public final class HeadersProvider implements Factory<Map<String, String>> {
  private final ConfigModule module;

  private HeadersProvider(ConfigModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Map<String, String> get() {
    // Returns the same map object that initialize received; a null map makes this throw
    // NullPointerException rather than reach a consumer.
    return Preconditions.checkNotNull(
        module.headers, "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Map<String, String>> create(ConfigModule module) {
    return new HeadersProvider(module);
  }
}
