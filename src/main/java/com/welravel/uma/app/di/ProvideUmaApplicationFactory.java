/*
 * Supplies DeviceInfo by passing the Context resolved from the provider to the static
 * AppModule.provideApp on every get; a null return throws NullPointerException.
 */
package com.welravel.uma.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;

import com.welravel.uma.app.DeviceInfo;

import javax.inject.Provider;

public final class ProvideUmaApplicationFactory implements Factory<DeviceInfo> {
  private final AppModule module;
  private final Provider<Context> contextProvider;

  private ProvideUmaApplicationFactory(AppModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override public DeviceInfo get() {
    // No instance is cached here, so unless the binding is scoped, each injection point may
    // receive a separate DeviceInfo from provideApp.
    DeviceInfo result = Preconditions.checkNotNull(AppModule.provideApp(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    return result;
  }

  public static Factory<DeviceInfo> create(AppModule module, Provider<Context> contextProvider) {
    return new ProvideUmaApplicationFactory(module, contextProvider);
  }
}
