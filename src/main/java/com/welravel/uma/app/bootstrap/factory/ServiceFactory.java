/*
 * Provides the BootstrapTimer, constructing it from a Context and a LoadCallback supplied by
 * providers. No timer is retained, so every get yields a new one.
 */
package com.welravel.uma.app.bootstrap.factory;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.welravel.common.LoadCallback;
import com.welravel.uma.app.bootstrap.controller.BootstrapTimer;

import javax.inject.Provider;

public final class ServiceFactory implements Factory<BootstrapTimer> {
  private final Provider<Context> context;

  private final Provider<LoadCallback> loadCallback;

  @Override
  public BootstrapTimer get() {
    // The Context is fetched before the LoadCallback. Both are resolved per call, so each timer is
    // bound to whatever the providers return at that moment.
    Context context = this.context.get();
    LoadCallback loadCallback = this.loadCallback.get();
    return Preconditions.checkNotNull(
        new BootstrapTimer(context, loadCallback), "Cannot return null from a non-@Nullable @Provides method");
  }

  private ServiceFactory(Provider<Context> context, Provider<LoadCallback> loadCallback) {
    assert context != null;
    this.context = context;
    assert loadCallback != null;
    this.loadCallback = loadCallback;
  }

  public static Factory<BootstrapTimer> create(Provider<Context> context, Provider<LoadCallback> loadCallback) {
    return new ServiceFactory(context, loadCallback);
  }
}
