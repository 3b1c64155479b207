/*
 * Provides a Retrofit converter that maps JSON bodies with a default Gson instance.
 */
package com.welravel.rangoauthentication.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.converter.gson.GsonConverterFactory;

public final class GsonConverterFactoryProvider implements Factory<GsonConverterFactory> {
  private final SingletonModule module;

  private GsonConverterFactoryProvider(SingletonModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public GsonConverterFactory get() {
    // GsonConverterFactory.create() builds a new factory with its own default Gson on each call,
    // so nothing is shared between results.
    return Preconditions.checkNotNull(
        GsonConverterFactory.create(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GsonConverterFactory> create(SingletonModule module) {
    return new GsonConverterFactoryProvider(module);
  }
}
