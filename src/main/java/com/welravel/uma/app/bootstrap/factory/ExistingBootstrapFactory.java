package com.welravel.uma.app.bootstrap.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.welravel.bootstrap.core.BootstrapListener;
import com.welravel.uma.app.bootstrap.BootstrapLauncher;
import com.welravel.uma.app.bootstrap.listener.ConfigurationListener;

import javax.inject.Provider;

/**
 * Supplies a ConfigurationListener as the bootstrap listener; it needs only the launcher.
 */
public final class ExistingBootstrapFactory implements Factory<BootstrapListener> {
  private final Provider<BootstrapLauncher> bootstrapM;

  /**
   * Creates a new listener per call; the launcher comes from its provider each time.
   */
  @Override
  public BootstrapListener get() {
    BootstrapLauncher bootstrapM = this.bootstrapM.get();
    return Preconditions.checkNotNull(
        new ConfigurationListener(bootstrapM), "Cannot return null from a non-@Nullable @Provides method");
  }

  private ExistingBootstrapFactory(Provider<BootstrapLauncher> bootstrapM) {
    assert bootstrapM != null;
    this.bootstrapM = bootstrapM;
  }

  public static Factory<BootstrapListener> create(Provider<BootstrapLauncher> bootstrapM) {
    return new ExistingBootstrapFactory(bootstrapM);
  }
}
