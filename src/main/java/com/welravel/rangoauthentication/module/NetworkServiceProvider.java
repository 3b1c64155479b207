/*
 * Wraps the Retrofit authentication service in a RangoRequestClient.
 */
package com.welravel.rangoauthentication.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.welravel.rangoauthentication.network.RangoAuthenticationService;
import com.welravel.rangoauthentication.network.RangoRequestClient;

import javax.inject.Provider;

public final class NetworkServiceProvider implements Factory<RangoRequestClient> {
  private final SingletonModule module;

  /**
   * Supplies the service that the new client delegates to.
   */
  private final Provider<RangoAuthenticationService> rangoServiceProvider;

  private NetworkServiceProvider(
      SingletonModule module, Provider<RangoAuthenticationService> rangoServiceProvider) {
    assert module != null;
    this.module = module;
    assert rangoServiceProvider != null;
    this.rangoServiceProvider = rangoServiceProvider;
  }

  @Override
  public RangoRequestClient get() {
    // Each get constructs a new client around whatever the service provider returns.
    // RangoServiceProvider.get itself builds a new Retrofit service per call, so any sharing has
    // to come from the Provider the component passes in.
    return Preconditions.checkNotNull(
        new RangoRequestClient(rangoServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RangoRequestClient> create(
      SingletonModule module, Provider<RangoAuthenticationService> rangoServiceProvider) {
    return new NetworkServiceProvider(module, rangoServiceProvider);
  }
}
