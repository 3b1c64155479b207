/*
 * Produces a WatchNextDetailsProvider by handing a ClientComponent and a SearchContextBuilder,
 * each drawn from its provider, to PlayerModule.createWatchNextProvider. The private constructor
 * stores the providers once and create is the public entry, so callers wire dependencies by
 * passing providers rather than instances.
 */
package com.welravel.uma.app.di2;

import com.welravel.uma.app.search.SearchContext.SearchContextBuilder;
import com.welravel.uma.ethan.api.client.ClientComponent;
import com.sky.playerframework.player.addons.watchnext.WatchNextDetailsProvider;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ClientAddonFactory implements Factory {
  private final PlayerModule module;

  private final Provider<ClientComponent> apiClientProvider;

  private final Provider<SearchContextBuilder> contentProvider;

  @Override
  public final Object get() {
    // Providers are queried on every call, so whether the two arguments are shared or new depends
    // on those providers; a null result throws NullPointerException.
    return Preconditions.checkNotNull(
        PlayerModule.createWatchNextProvider(apiClientProvider.get(), contentProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private ClientAddonFactory(PlayerModule module, Provider<ClientComponent> apiClientProvider, Provider<SearchContextBuilder> contentProvider) {
    assert module != null;
    this.module = module;
    assert apiClientProvider != null;
    this.apiClientProvider = apiClientProvider;
    assert contentProvider != null;
    this.contentProvider = contentProvider;
  }

  public static Factory<WatchNextDetailsProvider> create(PlayerModule module, Provider<ClientComponent> apiClientProvider, Provider<SearchContextBuilder> contentProvider) {
    return new ClientAddonFactory(module, apiClientProvider, contentProvider);
  }
}
