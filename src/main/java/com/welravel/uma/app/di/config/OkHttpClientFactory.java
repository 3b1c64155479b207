/*
 * Supplies a new OkHttp Dispatcher on each get(); ConfigRepositoryFactory passes it to
 * RemoteConfigClientFactory.
 */
package com.welravel.uma.app.di.config;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * A {@link dagger.internal.Factory Factory} for the {@link okhttp3.m} passed to the config client.
 */
public final class OkHttpClientFactory implements Factory<okhttp3.Dispatcher> {
  private final BaseConfigModule module;

  private OkHttpClientFactory(BaseConfigModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public okhttp3.Dispatcher get() {
    // A default Dispatcher uses OkHttp's built-in request limits, and because each call creates
    // one, clients built from separate calls do not share a Dispatcher.
    return Preconditions.checkNotNull(new okhttp3.Dispatcher(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<okhttp3.Dispatcher> create(BaseConfigModule module) {
    return new OkHttpClientFactory(module);
  }
}
