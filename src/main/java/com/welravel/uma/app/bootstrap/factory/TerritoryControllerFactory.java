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
  private final Provider<TerritoryStep> stepG;

  private final Provider<BootstrapListener> bootstrapContext;

  /**
   * A new builder and controller are made on each call; nothing is cached between calls.
   */
  @Override
  public BootstrapController get() {
    TerritoryStep stepG = this.stepG.get();
    BootstrapListener bootstrapContext = this.bootstrapContext.get();
    return Preconditions.checkNotNull(
        new BootstrapBuilder().addStep(stepG).addListener(bootstrapContext).build(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private TerritoryControllerFactory(Provider<TerritoryStep> stepG, Provider<BootstrapListener> bootstrapContext) {
    assert stepG != null;
    this.stepG = stepG;
    assert bootstrapContext != null;
    this.bootstrapContext = bootstrapContext;
  }

  public static Factory<BootstrapController> create(Provider<TerritoryStep> stepG, Provider<BootstrapListener> bootstrapContext) {
    return new TerritoryControllerFactory(stepG, bootstrapContext);
  }
}
