/*
 * Assembles a bootstrap controller for a refresh run from six Dagger providers. create stores the
 * providers, and each get pulls one object from each of them, adds the steps to a BootstrapBuilder
 * in a fixed order, attaches the listener and builds. The factory keeps nothing but the providers,
 * so repeated get calls do not affect each other.
 */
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
  private final Provider<ConfigStep> configStep;

  private final Provider<TerritoryStep> territoryStep;

  private final Provider<EtagStep> etagStep;

  private final Provider<DrmInitStep> drmInitStep;

  private final Provider<SpsDailyCheckStep> spsDailyCheckStep;

  /**
   * Attached once per controller, after all five steps have been added.
   */
  private final Provider<BootstrapListener> bootstrapListener;

  /**
   * Each call asks every provider afresh, so unscoped providers give new step instances per
   * controller.
   */
  @Override
  public BootstrapController get() {
    // Every provider is queried before the builder is created; if one throws, no builder is made
    // and the call fails.
    ConfigStep configStep = this.configStep.get();
    TerritoryStep territoryStep = this.territoryStep.get();
    EtagStep etagStep = this.etagStep.get();
    DrmInitStep drmInitStep = this.drmInitStep.get();
    SpsDailyCheckStep spsDailyCheckStep = this.spsDailyCheckStep.get();
    BootstrapListener bootstrapListener = this.bootstrapListener.get();
    // Order is config, territory, etag, DRM init, then daily SPS check; changing it changes the
    // run order.
    return Preconditions.checkNotNull(
        new BootstrapBuilder().addStep(configStep).addStep(territoryStep).addStep(etagStep).addStep(drmInitStep).addStep(spsDailyCheckStep).addListener(bootstrapListener).build(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The asserts run only when JVM assertions are enabled; otherwise a null provider is stored and
   * fails with a NullPointerException at the first get.
   */
  private RefreshControllerFactory(Provider<ConfigStep> configStep, Provider<TerritoryStep> territoryStep, Provider<EtagStep> etagStep, Provider<DrmInitStep> drmInitStep, Provider<SpsDailyCheckStep> spsDailyCheckStep, Provider<BootstrapListener> bootstrapListener) {
    assert configStep != null;
    this.configStep = configStep;
    assert territoryStep != null;
    this.territoryStep = territoryStep;
    assert etagStep != null;
    this.etagStep = etagStep;
    assert drmInitStep != null;
    this.drmInitStep = drmInitStep;
    assert spsDailyCheckStep != null;
    this.spsDailyCheckStep = spsDailyCheckStep;
    assert bootstrapListener != null;
    this.bootstrapListener = bootstrapListener;
  }

  /**
   * Entry point for the generated component code; the constructor is private, so every instance is
   * made here.
   */
  public static Factory<BootstrapController> create(Provider<ConfigStep> configStep, Provider<TerritoryStep> territoryStep, Provider<EtagStep> etagStep, Provider<DrmInitStep> drmInitStep, Provider<SpsDailyCheckStep> spsDailyCheckStep, Provider<BootstrapListener> bootstrapListener) {
    return new RefreshControllerFactory(configStep, territoryStep, etagStep, drmInitStep, spsDailyCheckStep, bootstrapListener);
  }
}
