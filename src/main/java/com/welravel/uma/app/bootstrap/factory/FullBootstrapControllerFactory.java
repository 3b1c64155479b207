package com.welravel.uma.app.bootstrap.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.welravel.bootstrap.core.BootstrapBuilder;
import com.welravel.bootstrap.core.BootstrapController;
import com.welravel.bootstrap.core.BootstrapListener;
import com.welravel.bootstrap.uma.steps.device.ConfigStep;
import com.welravel.bootstrap.uma.steps.clock.ClockStep;
import com.welravel.bootstrap.uma.steps.config.ConfigAvailabilityStep;
import com.welravel.bootstrap.uma.steps.config.EtagStep;
import com.welravel.bootstrap.uma.steps.drm.DrmInitStep;
import com.welravel.bootstrap.uma.steps.drm.props.DrmPropsStep;
import com.welravel.bootstrap.uma.steps.discovery.DiscoveryStep;
import com.welravel.bootstrap.uma.steps.osversion.OsVersionStep;
import com.welravel.bootstrap.uma.steps.startup.DrmStartupWaitStep;
import com.welravel.bootstrap.uma.steps.territory.TerritoryStep;
import com.welravel.bootstrap.uma.steps.permissions.PermissionsStep;
import com.welravel.bootstrap.uma.steps.sps.SpsStep;
import com.welravel.bootstrap.uma.steps.sps.refresh.SpsResetStep;
import com.welravel.bootstrap.uma.steps.spsdependency.SpsDependantStep;

import javax.inject.Provider;

/**
 * Builds the full bootstrap run: fourteen steps plus one listener, assembled fresh on every get()
 * call, so each call yields a new controller.
 */
public final class FullBootstrapControllerFactory implements Factory<BootstrapController> {
  private final BootstrapFactory bootstrapModule;

  private final Provider<ConfigStep> stepA;

  private final Provider<PermissionsStep> stepH;

  private final Provider<ClockStep> stepB;

  private final Provider<TerritoryStep> stepG;

  private final Provider<SpsDependantStep> stepJ;

  private final Provider<EtagStep> stepC;

  private final Provider<ConfigAvailabilityStep> stepCf;

  private final Provider<OsVersionStep> stepE;

  private final Provider<DrmPropsStep> stepDa;

  private final Provider<DrmInitStep> stepD;

  private final Provider<SpsStep> stepI;

  private final Provider<SpsResetStep> stepIa;

  private final Provider<DiscoveryStep> discoveryStep;

  private final Provider<DrmStartupWaitStep> stepF;

  private final Provider<BootstrapListener> bootstrapContext;

  /**
   * Every provider is resolved before the builder is touched, so a failing provider throws before
   * any step is added.
   */
  @Override
  public BootstrapController get() {
    ConfigStep stepA = this.stepA.get();
    PermissionsStep stepH = this.stepH.get();
    ClockStep stepB = this.stepB.get();
    TerritoryStep stepG = this.stepG.get();
    SpsDependantStep stepJ = this.stepJ.get();
    EtagStep stepC = this.stepC.get();
    ConfigAvailabilityStep stepCf = this.stepCf.get();
    OsVersionStep stepE = this.stepE.get();
    DrmPropsStep stepDa = this.stepDa.get();
    DrmInitStep stepD = this.stepD.get();
    SpsStep stepI = this.stepI.get();
    SpsResetStep stepIa = this.stepIa.get();
    DiscoveryStep discoveryStep = this.discoveryStep.get();
    DrmStartupWaitStep stepF = this.stepF.get();
    BootstrapListener bootstrapContext = this.bootstrapContext.get();
    // Steps are added in this exact order, which differs from the field order: discovery goes
    // before the SPS reset step. Keep the two lists apart when reordering, since the builder order
    // is what counts.
    return Preconditions.checkNotNull(
        new BootstrapBuilder().addStep(stepA).addStep(stepH).addStep(stepB).addStep(stepG).addStep(stepJ).addStep(stepC).addStep(stepCf).addStep(stepE).addStep(stepDa).addStep(stepD).addStep(stepI).addStep(discoveryStep).addStep(stepIa).addStep(stepF).addListener(bootstrapContext).build(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Asserts only run when enabled, so with them off a null provider fails later, at get(), not
   * here.
   */
  private FullBootstrapControllerFactory(BootstrapFactory bootstrapModule, Provider<ConfigStep> stepA, Provider<PermissionsStep> stepH, Provider<ClockStep> stepB, Provider<TerritoryStep> stepG, Provider<SpsDependantStep> stepJ, Provider<EtagStep> stepC, Provider<ConfigAvailabilityStep> stepCf, Provider<OsVersionStep> stepE, Provider<DrmPropsStep> stepDa, Provider<DrmInitStep> stepD, Provider<SpsStep> stepI, Provider<SpsResetStep> stepIa, Provider<DiscoveryStep> discoveryStep, Provider<DrmStartupWaitStep> stepF, Provider<BootstrapListener> bootstrapContext) {
    assert bootstrapModule != null;
    // bootstrapModule is stored but never read in get().
    this.bootstrapModule = bootstrapModule;
    assert stepA != null;
    this.stepA = stepA;
    assert stepH != null;
    this.stepH = stepH;
    assert stepB != null;
    this.stepB = stepB;
    assert stepG != null;
    this.stepG = stepG;
    assert stepJ != null;
    this.stepJ = stepJ;
    assert stepC != null;
    this.stepC = stepC;
    assert stepCf != null;
    this.stepCf = stepCf;
    assert stepE != null;
    this.stepE = stepE;
    assert stepDa != null;
    this.stepDa = stepDa;
    assert stepD != null;
    this.stepD = stepD;
    assert stepI != null;
    this.stepI = stepI;
    assert stepIa != null;
    this.stepIa = stepIa;
    assert discoveryStep != null;
    this.discoveryStep = discoveryStep;
    assert stepF != null;
    this.stepF = stepF;
    assert bootstrapContext != null;
    this.bootstrapContext = bootstrapContext;
  }

  public static Factory<BootstrapController> create(BootstrapFactory bootstrapModule, Provider<ConfigStep> stepA, Provider<PermissionsStep> stepH, Provider<ClockStep> stepB, Provider<TerritoryStep> stepG, Provider<SpsDependantStep> stepJ, Provider<EtagStep> stepC, Provider<ConfigAvailabilityStep> stepCf, Provider<OsVersionStep> stepE, Provider<DrmPropsStep> stepDa, Provider<DrmInitStep> stepD, Provider<SpsStep> stepI, Provider<SpsResetStep> stepIa, Provider<DiscoveryStep> discoveryStep, Provider<DrmStartupWaitStep> stepF, Provider<BootstrapListener> bootstrapContext) {
    return new FullBootstrapControllerFactory(bootstrapModule, stepA, stepH, stepB, stepG, stepJ, stepC, stepCf, stepE, stepDa, stepD, stepI, stepIa, discoveryStep, stepF, bootstrapContext);
  }
}
