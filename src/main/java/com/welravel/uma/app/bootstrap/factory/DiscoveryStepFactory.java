/*
 * Dagger factory that turns a BoxProvider into a DiscoveryStep, reading the provider on each get()
 * rather than once when the factory is created.
 */
package com.welravel.uma.app.bootstrap.factory;

import com.welravel.bootstrap.uma.steps.discovery.BoxProvider;
import com.welravel.bootstrap.uma.steps.discovery.DiscoveryStep;

import javax.inject.Provider;

/**
 * Dagger factory for DiscoveryStep; each get() wraps the BoxProvider currently returned by
 * boxProvider in a new step.
 */
public final class DiscoveryStepFactory implements dagger.internal.Factory<DiscoveryStep> {
  private final Provider<BoxProvider> boxProvider;

  @Override
  public final DiscoveryStep get() {
    // If boxProvider was stored as null because assertions were off at construction, this line
    // throws NullPointerException.
    return dagger.internal.Preconditions.checkNotNull(new DiscoveryStep(boxProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  private DiscoveryStepFactory(Provider<BoxProvider> boxProvider) {
    assert boxProvider != null;
    this.boxProvider = boxProvider;
  }

  /**
   * This is the static entry point; the private constructor stops callers from building the
   * factory any other way.
   */
  public static dagger.internal.Factory<DiscoveryStep> create(Provider<BoxProvider> boxProvider) {
    return new DiscoveryStepFactory(boxProvider);
  }
}
