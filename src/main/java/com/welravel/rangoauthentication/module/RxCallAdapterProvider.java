/*
 * Provides the RxJava2 call adapter that lets Retrofit service methods return RxJava2 types.
 */
package com.welravel.rangoauthentication.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public final class RxCallAdapterProvider implements Factory<RxJava2CallAdapterFactory> {
  private final SingletonModule module;

  private RxCallAdapterProvider(SingletonModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public RxJava2CallAdapterFactory get() {
    // create() yields synchronous adapters that run calls on no scheduler of their own, so
    // threading is left to whoever subscribes.
    return Preconditions.checkNotNull(
        RxJava2CallAdapterFactory.create(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RxJava2CallAdapterFactory> create(SingletonModule module) {
    return new RxCallAdapterProvider(module);
  }
}
