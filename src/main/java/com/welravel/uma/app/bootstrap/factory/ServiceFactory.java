package com.welravel.uma.app.bootstrap.factory;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.welravel.common.LoadCallback;
import com.welravel.uma.app.bootstrap.controller.BootstrapTimer;

import javax.inject.Provider;

/**
 * Supplies a BootstrapTimer from the Android context and a LoadCallback.
 */
public final class ServiceFactory implements Factory<BootstrapTimer> {
  private final Provider<Context> context;

  private final Provider<LoadCallback> commonDeps;

  /**
   * Not cached: each call builds a new timer, so scoping must come from the component if one
   * shared timer is needed.
   */
  @Override
  public BootstrapTimer get() {
    Context context = this.context.get();
    LoadCallback commonDeps = this.commonDeps.get();
    return Preconditions.checkNotNull(
        new BootstrapTimer(context, commonDeps), "Cannot return null from a non-@Nullable @Provides method");
  }

  private ServiceFactory(Provider<Context> context, Provider<LoadCallback> commonDeps) {
    assert context != null;
    this.context = context;
    assert commonDeps != null;
    this.commonDeps = commonDeps;
  }

  public static Factory<BootstrapTimer> create(Provider<Context> context, Provider<LoadCallback> commonDeps) {
    return new ServiceFactory(context, commonDeps);
  }
}
