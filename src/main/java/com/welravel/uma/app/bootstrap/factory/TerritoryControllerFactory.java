/*
 * Builds a one-step bootstrap controller that runs only the territory step, on the same
 * BootstrapBuilder path as the refresh factory. create stores the two providers, and each get
 * draws a step and a listener and builds a new controller.
 */
package com.welravel.uma.app.bootstrap.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.welravel.bootstrap.core.BootstrapBuilder;
import com.welravel.bootstrap.core.BootstrapController;
import com.welravel.bootstrap.core.BootstrapListener;
import com.welravel.bootstrap.uma.steps.territory.TerritoryStep;

import javax.inject.Provider;

/**
 * Builds a controller whose only step is the territory step, with the same listener type as the
 * full run.
 */
public final class TerritoryControllerFactory implements Factory<BootstrapController> {
  private final Provider<TerritoryStep> territoryStep;

  private final Provider<BootstrapListener> bootstrapListener;

  /**
   * A new builder and controller are made on each call; nothing is cached between calls.
   */
  @Override
  public BootstrapController get() {
    TerritoryStep territoryStep = this.territoryStep.get();
    BootstrapListener bootstrapListener = this.bootstrapListener.get();
    return Preconditions.checkNotNull(
        new BootstrapBuilder().addStep(territoryStep).addListener(bootstrapListener).build(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * As in the refresh factory, the null asserts run only when assertions are enabled; a null
   * provider otherwise fails at the first get.
   */
  private TerritoryControllerFactory(Provider<TerritoryStep> territoryStep, Provider<BootstrapListener> bootstrapListener) {
    assert territoryStep != null;
    this.territoryStep = territoryStep;
    assert bootstrapListener != null;
    this.bootstrapListener = bootstrapListener;
  }

  public static Factory<BootstrapController> create(Provider<TerritoryStep> territoryStep, Provider<BootstrapListener> bootstrapListener) {
    return new TerritoryControllerFactory(territoryStep, bootstrapListener);
  }
}
