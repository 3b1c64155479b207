/*
 * Supplies a BootstrapListener in the form of a ConfigurationListener wrapping a
 * BootstrapLauncher. It is one of two factories in this package for that listener type; the other
 * yields a ConfigChangeListener.
 */
package com.welravel.uma.app.bootstrap.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.welravel.bootstrap.core.BootstrapListener;
import com.welravel.uma.app.bootstrap.BootstrapLauncher;
import com.welravel.uma.app.bootstrap.listener.ConfigurationListener;

import javax.inject.Provider;

public final class ExistingBootstrapFactory implements Factory<BootstrapListener> {
  private final Provider<BootstrapLauncher> launcher;

  @Override
  public BootstrapListener get() {
    // The launcher is requested anew on each get, and each call wraps it in a fresh listener.
    BootstrapLauncher launcher = this.launcher.get();
    return Preconditions.checkNotNull(
        new ConfigurationListener(launcher), "Cannot return null from a non-@Nullable @Provides method");
  }

  private ExistingBootstrapFactory(Provider<BootstrapLauncher> launcher) {
    assert launcher != null;
    this.launcher = launcher;
  }

  public static Factory<BootstrapListener> create(Provider<BootstrapLauncher> launcher) {
    return new ExistingBootstrapFactory(launcher);
  }
}
