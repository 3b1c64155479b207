/*
 * Supplies a BootstrapController for Dagger's generated graph, wired with a fixed chain of startup
 * steps and one listener. create() takes the module plus one provider per step and stores them in
 * the factory. Each get() pulls one instance from every provider, feeds the steps into a
 * BootstrapBuilder in a set order, attaches the listener, builds, and checks the result is not
 * null. After construction the stored fields are never reassigned, so get() can be called any
 * number of times.
 */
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

  /**
   * Each provider is asked exactly once per get(). Whether it hands back a new or a shared step
   * depends on its own binding, not on this class.
   */
  private final Provider<ConfigStep> configStep;

  private final Provider<PermissionsStep> permissionsStep;

  private final Provider<ClockStep> clockStep;

  private final Provider<TerritoryStep> territoryStep;

  private final Provider<SpsDependantStep> spsDependantStep;

  private final Provider<EtagStep> etagStep;

  private final Provider<ConfigAvailabilityStep> configAvailabilityStep;

  private final Provider<OsVersionStep> osVersionStep;

  private final Provider<DrmPropsStep> drmPropsStep;

  private final Provider<DrmInitStep> drmInitStep;

  private final Provider<SpsStep> spsStep;

  private final Provider<SpsResetStep> spsResetStep;

  private final Provider<DiscoveryStep> discoveryStep;

  private final Provider<DrmStartupWaitStep> drmStartupWaitStep;

  /**
   * The listener is fetched last and attached after every step has been added. This factory
   * attaches only this one.
   */
  private final Provider<BootstrapListener> bootstrapListener;

  /**
   * Every provider is resolved before the builder is touched, so a failing provider throws before
   * any step is added.
   */
  @Override
  public BootstrapController get() {
    // Providers are called in field order, not builder order. So any side effect of obtaining a
    // step happens in this sequence, starting with the config step and ending with the listener.
    ConfigStep configStep = this.configStep.get();
    PermissionsStep permissionsStep = this.permissionsStep.get();
    ClockStep clockStep = this.clockStep.get();
    TerritoryStep territoryStep = this.territoryStep.get();
    SpsDependantStep spsDependantStep = this.spsDependantStep.get();
    EtagStep etagStep = this.etagStep.get();
    ConfigAvailabilityStep configAvailabilityStep = this.configAvailabilityStep.get();
    OsVersionStep osVersionStep = this.osVersionStep.get();
    DrmPropsStep drmPropsStep = this.drmPropsStep.get();
    DrmInitStep drmInitStep = this.drmInitStep.get();
    SpsStep spsStep = this.spsStep.get();
    SpsResetStep spsResetStep = this.spsResetStep.get();
    // DiscoveryStep is fetched after SpsResetStep here, yet the builder gets it first. It is the
    // twelfth of the fourteen steps and the reset step is the thirteenth, so changing these fetch
    // lines alone does not change the run order.
    DiscoveryStep discoveryStep = this.discoveryStep.get();
    DrmStartupWaitStep drmStartupWaitStep = this.drmStartupWaitStep.get();
    // If any get() above throws, the exception leaves this method unchanged and no controller is
    // built. There is no catch or fallback.
    BootstrapListener bootstrapListener = this.bootstrapListener.get();
    // Steps are added in this exact order, which differs from the field order: discovery goes
    // before the SPS reset step. Keep the two lists apart when reordering, since the builder order
    // is what counts.
    return Preconditions.checkNotNull(
        new BootstrapBuilder().addStep(configStep).addStep(permissionsStep).addStep(clockStep).addStep(territoryStep).addStep(spsDependantStep).addStep(etagStep).addStep(configAvailabilityStep).addStep(osVersionStep).addStep(drmPropsStep).addStep(drmInitStep).addStep(spsStep).addStep(discoveryStep).addStep(spsResetStep).addStep(drmStartupWaitStep).addListener(bootstrapListener).build(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Asserts only run when enabled, so with them off a null provider fails later, at get(), not
   * here.
   */
  private FullBootstrapControllerFactory(BootstrapFactory bootstrapModule, Provider<ConfigStep> configStep, Provider<PermissionsStep> permissionsStep, Provider<ClockStep> clockStep, Provider<TerritoryStep> territoryStep, Provider<SpsDependantStep> spsDependantStep, Provider<EtagStep> etagStep, Provider<ConfigAvailabilityStep> configAvailabilityStep, Provider<OsVersionStep> osVersionStep, Provider<DrmPropsStep> drmPropsStep, Provider<DrmInitStep> drmInitStep, Provider<SpsStep> spsStep, Provider<SpsResetStep> spsResetStep, Provider<DiscoveryStep> discoveryStep, Provider<DrmStartupWaitStep> drmStartupWaitStep, Provider<BootstrapListener> bootstrapListener) {
    // Each assert sits just before its assignment. With assertions enabled, the first null
    // argument in parameter order throws AssertionError, and construction stops there.
    assert bootstrapModule != null;
    // bootstrapModule is stored but never read in get().
    this.bootstrapModule = bootstrapModule;
    // The fourteen step providers follow the same check-then-store pattern as the module. None of
    // them is called here, so building the factory has no step side effects.
    assert configStep != null;
    this.configStep = configStep;
    assert permissionsStep != null;
    this.permissionsStep = permissionsStep;
    assert clockStep != null;
    this.clockStep = clockStep;
    assert territoryStep != null;
    this.territoryStep = territoryStep;
    assert spsDependantStep != null;
    this.spsDependantStep = spsDependantStep;
    assert etagStep != null;
    this.etagStep = etagStep;
    assert configAvailabilityStep != null;
    this.configAvailabilityStep = configAvailabilityStep;
    assert osVersionStep != null;
    this.osVersionStep = osVersionStep;
    assert drmPropsStep != null;
    this.drmPropsStep = drmPropsStep;
    assert drmInitStep != null;
    this.drmInitStep = drmInitStep;
    assert spsStep != null;
    this.spsStep = spsStep;
    assert spsResetStep != null;
    this.spsResetStep = spsResetStep;
    assert discoveryStep != null;
    this.discoveryStep = discoveryStep;
    assert drmStartupWaitStep != null;
    this.drmStartupWaitStep = drmStartupWaitStep;
    assert bootstrapListener != null;
    this.bootstrapListener = bootstrapListener;
  }

  /**
   * The only entry point, since the constructor is private. Every provider has a distinct type
   * argument, so passing two providers in swapped positions fails to compile rather than quietly
   * reordering steps. Nothing is checked here beyond what the constructor asserts.
   */
  public static Factory<BootstrapController> create(BootstrapFactory bootstrapModule, Provider<ConfigStep> configStep, Provider<PermissionsStep> permissionsStep, Provider<ClockStep> clockStep, Provider<TerritoryStep> territoryStep, Provider<SpsDependantStep> spsDependantStep, Provider<EtagStep> etagStep, Provider<ConfigAvailabilityStep> configAvailabilityStep, Provider<OsVersionStep> osVersionStep, Provider<DrmPropsStep> drmPropsStep, Provider<DrmInitStep> drmInitStep, Provider<SpsStep> spsStep, Provider<SpsResetStep> spsResetStep, Provider<DiscoveryStep> discoveryStep, Provider<DrmStartupWaitStep> drmStartupWaitStep, Provider<BootstrapListener> bootstrapListener) {
    // Arguments pass straight through in declaration order. The concrete type is returned as
    // Factory<BootstrapController>, so callers see only get().
    return new FullBootstrapControllerFactory(bootstrapModule, configStep, permissionsStep, clockStep, territoryStep, spsDependantStep, etagStep, configAvailabilityStep, osVersionStep, drmPropsStep, drmInitStep, spsStep, spsResetStep, discoveryStep, drmStartupWaitStep, bootstrapListener);
  }
}
