/*
 * Binds the SchedulerProvider interface to DefaultSchedulerProvider, returning whatever the
 * upstream provider gives without wrapping it.
 */
package com.welravel.rangoauthentication.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.welravel.rangoauthentication.coordinator.SchedulerProvider;
import com.welravel.rangoauthentication.util.DefaultSchedulerProvider;

import javax.inject.Provider;

public final class RepositoryProvider implements Factory<SchedulerProvider> {
  private final ConfigModule module;

  private final Provider<DefaultSchedulerProvider> defaultSchedulerProvider;

  private RepositoryProvider(
      ConfigModule module, Provider<DefaultSchedulerProvider> defaultSchedulerProvider) {
    assert module != null;
    this.module = module;
    assert defaultSchedulerProvider != null;
    this.defaultSchedulerProvider = defaultSchedulerProvider;
  }

  @Override
  public SchedulerProvider get() {
    // The instance comes from the injected Provider, so whether it is new or shared is decided
    // upstream. A null from that Provider is turned into a NullPointerException here rather than
    // handed to a presenter.
    return Preconditions.checkNotNull(
        defaultSchedulerProvider.get(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SchedulerProvider> create(
      ConfigModule module, Provider<DefaultSchedulerProvider> defaultSchedulerProvider) {
    return new RepositoryProvider(module, defaultSchedulerProvider);
  }
}
