/*
 * Supplies a BootstrapListener that is in fact a ConfigChangeListener built from a Context, a
 * RestartHelper and a ConnectivityMonitor. create stores the three providers. Each get asks every
 * provider once, in that fixed order, and passes the results to a new listener, so no instance is
 * kept between calls.
 */
package com.welravel.uma.app.bootstrap.factory;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.welravel.bootstrap.core.BootstrapListener;
import com.welravel.uma.services.ConnectivityMonitor;
import com.welravel.uma.app.bootstrap.startup.ConfigChangeListener;
import com.welravel.uma.utils.RestartHelper;

import javax.inject.Provider;

public final class ContextUtilsFactory implements Factory<BootstrapListener> {
  private final Provider<Context> context;

  private final Provider<RestartHelper> restartHelper;

  private final Provider<ConnectivityMonitor> connectivityMonitor;

  @Override
  public BootstrapListener get() {
    Context context = this.context.get();
    RestartHelper restartHelper = this.restartHelper.get();
    ConnectivityMonitor connectivityMonitor = this.connectivityMonitor.get();
    return Preconditions.checkNotNull(
        new ConfigChangeListener(context, restartHelper, connectivityMonitor), "Cannot return null from a non-@Nullable @Provides method");
  }

  private ContextUtilsFactory(Provider<Context> context, Provider<RestartHelper> restartHelper, Provider<ConnectivityMonitor> connectivityMonitor) {
    // These asserts run only when the JVM has assertions enabled. With them off, a null provider
    // is stored anyway and first fails as a NullPointerException on the first get.
    assert context != null;
    this.context = context;
    assert restartHelper != null;
    this.restartHelper = restartHelper;
    assert connectivityMonitor != null;
    this.connectivityMonitor = connectivityMonitor;
  }

  public static Factory<BootstrapListener> create(Provider<Context> context, Provider<RestartHelper> restartHelper, Provider<ConnectivityMonitor> connectivityMonitor) {
    return new ContextUtilsFactory(context, restartHelper, connectivityMonitor);
  }
}
