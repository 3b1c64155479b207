package com.welravel.uma.app.bootstrap.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.welravel.bootstrap.core.BootstrapBuilder;
import com.welravel.bootstrap.core.BootstrapController;
import com.welravel.bootstrap.core.BootstrapListener;
import com.welravel.bootstrap.uma.steps.device.ConfigStep;
import com.welravel.bootstrap.uma.steps.config.EtagStep;
import com.welravel.bootstrap.uma.steps.drm.DrmInitStep;
import com.welravel.bootstrap.uma.steps.territory.TerritoryStep;
import com.welravel.bootstrap.uma.steps.sps.refresh.SpsDailyCheckStep;

import javax.inject.Provider;

/**
 * A shorter run of five steps, using SpsDailyCheckStep where the full run uses SpsStep and its
 * reset step.
 */
public final class RefreshControllerFactory implements Factory<BootstrapController> {
  private final Provider<ConfigStep> stepA;

  private final Provider<TerritoryStep> stepG;

  private final Provider<EtagStep> stepC;

  private final Provider<DrmInitStep> stepD;

  private final Provider<SpsDailyCheckStep> stepI;

  private final Provider<BootstrapListener> bootstrapContext;

  /**
   * Each call asks every provider afresh, so unscoped providers give new step instances per
   * controller.
   */
  @Override
  public BootstrapController get() {
    ConfigStep stepA = this.stepA.get();
    TerritoryStep stepG = this.stepG.get();
    EtagStep stepC = this.stepC.get();
    DrmInitStep stepD = this.stepD.get();
    SpsDailyCheckStep stepI = this.stepI.get();
    BootstrapListener bootstrapContext = this.bootstrapContext.get();
    // Order is config, territory, etag, DRM init, then daily SPS check; changing it changes the
    // run order.
    return Preconditions.checkNotNull(
        new BootstrapBuilder().addStep(stepA).addStep(stepG).addStep(stepC).addStep(stepD).addStep(stepI).addListener(bootstrapContext).build(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private RefreshControllerFactory(Provider<ConfigStep> stepA, Provider<TerritoryStep> stepG, Provider<EtagStep> stepC, Provider<DrmInitStep> stepD, Provider<SpsDailyCheckStep> stepI, Provider<BootstrapListener> bootstrapContext) {
    assert stepA != null;
    this.stepA = stepA;
    assert stepG != null;
    this.stepG = stepG;
    assert stepC != null;
    this.stepC = stepC;
    assert stepD != null;
    this.stepD = stepD;
    assert stepI != null;
    this.stepI = stepI;
    assert bootstrapContext != null;
    this.bootstrapContext = bootstrapContext;
  }

  public static Factory<BootstrapController> create(Provider<ConfigStep> stepA, Provider<TerritoryStep> stepG, Provider<EtagStep> stepC, Provider<DrmInitStep> stepD, Provider<SpsDailyCheckStep> stepI, Provider<BootstrapListener> bootstrapContext) {
    return new RefreshControllerFactory(stepA, stepG, stepC, stepD, stepI, bootstrapContext);
  }
}
