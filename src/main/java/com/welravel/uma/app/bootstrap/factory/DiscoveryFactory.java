/*
 * Exposes the BoxProvider from BootstrapFactory.createDiscoveryStep, holding the module itself
 * rather than a provider of it.
 */
package com.welravel.uma.app.bootstrap.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.welravel.bootstrap.uma.steps.discovery.BoxProvider;

public final class DiscoveryFactory implements Factory<BoxProvider> {
  private final BootstrapFactory module;

  @Override
  public BoxProvider get() {
    // The module method may return null. In that case Preconditions.checkNotNull throws a
    // NullPointerException carrying this message instead of passing null on.
    return Preconditions.checkNotNull(module.createDiscoveryStep(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private DiscoveryFactory(BootstrapFactory module) {
    assert module != null;
    this.module = module;
  }

  public static Factory<BoxProvider> create(BootstrapFactory module) {
    return new DiscoveryFactory(module);
  }
}
