package com.welravel.uma.app.bootstrap.factory;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.welravel.bootstrap.core.BootstrapListener;
import com.welravel.uma.services.ConnectivityMonitor;
import com.welravel.uma.app.bootstrap.startup.ConfigChangeListener;
import com.welravel.uma.utils.RestartHelper;

import javax.inject.Provider;

/**
 * Supplies a ConfigChangeListener built from the Android context, the restart helper and the
 * connectivity monitor.
 */
public final class ContextUtilsFactory implements Factory<BootstrapListener> {
  private final Provider<Context> context;

  private final Provider<RestartHelper> utils;

  private final Provider<ConnectivityMonitor> services;

  /**
   * All three providers are resolved on every call, and a new listener is made each time.
   */
  @Override
  public BootstrapListener get() {
    Context context = this.context.get();
    RestartHelper utils = this.utils.get();
    ConnectivityMonitor services = this.services.get();
    return Preconditions.checkNotNull(
        new ConfigChangeListener(context, utils, services), "Cannot return null from a non-@Nullable @Provides method");
  }

  private ContextUtilsFactory(Provider<Context> context, Provider<RestartHelper> utils, Provider<ConnectivityMonitor> services) {
    assert context != null;
    this.context = context;
    assert utils != null;
    this.utils = utils;
    assert services != null;
    this.services = services;
  }

  public static Factory<BootstrapListener> create(Provider<Context> context, Provider<RestartHelper> utils, Provider<ConnectivityMonitor> services) {
    return new ContextUtilsFactory(context, utils, services);
  }
}
