package com.welravel.uma.app.bootstrap.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.welravel.bootstrap.core.BootstrapListener;
import com.welravel.bootstrap.uma.steps.territory.model.TerritoryStorage;
import com.welravel.uma.app.bootstrap.BootstrapLauncher;
import com.welravel.uma.app.bootstrap.BootstrapStepBase;
import com.welravel.uma.app.bootstrap.ErrorInfoMapper;
import com.welravel.uma.app.bootstrap.controller.BootstrapFinishListener;
import com.welravel.uma.app.bootstrap.controller.BootstrapTimer;

import javax.inject.Provider;

/**
 * Supplies the listener that receives bootstrap events, built as a BootstrapFinishListener from
 * five collaborators.
 */
public final class BootstrapListenerFactory implements Factory<BootstrapListener> {
  private final Provider<BootstrapLauncher> bootstrapM;

  private final Provider<BootstrapStepBase> bootstrapL;

  private final Provider<ErrorInfoMapper> bootstrapK;

  private final Provider<BootstrapTimer> bootstrapE;

  private final Provider<TerritoryStorage> stepGa;

  /**
   * A new listener is created on every get(), so two controllers built from this factory never
   * share one listener.
   */
  @Override
  public BootstrapListener get() {
    BootstrapLauncher bootstrapM = this.bootstrapM.get();
    BootstrapStepBase bootstrapL = this.bootstrapL.get();
    ErrorInfoMapper bootstrapK = this.bootstrapK.get();
    BootstrapTimer bootstrapE = this.bootstrapE.get();
    TerritoryStorage stepGa = this.stepGa.get();
    // Argument order must match the BootstrapFinishListener constructor: launcher, step base,
    // error mapper, timer, territory storage.
    return Preconditions.checkNotNull(
        new BootstrapFinishListener(bootstrapM, bootstrapL, bootstrapK, bootstrapE, stepGa), "Cannot return null from a non-@Nullable @Provides method");
  }

  private BootstrapListenerFactory(Provider<BootstrapLauncher> bootstrapM, Provider<BootstrapStepBase> bootstrapL, Provider<ErrorInfoMapper> bootstrapK, Provider<BootstrapTimer> bootstrapE, Provider<TerritoryStorage> stepGa) {
    assert bootstrapM != null;
    this.bootstrapM = bootstrapM;
    assert bootstrapL != null;
    this.bootstrapL = bootstrapL;
    assert bootstrapK != null;
    this.bootstrapK = bootstrapK;
    assert bootstrapE != null;
    this.bootstrapE = bootstrapE;
    assert stepGa != null;
    this.stepGa = stepGa;
  }

  public static Factory<BootstrapListener> create(Provider<BootstrapLauncher> bootstrapM, Provider<BootstrapStepBase> bootstrapL, Provider<ErrorInfoMapper> bootstrapK, Provider<BootstrapTimer> bootstrapE, Provider<TerritoryStorage> stepGa) {
    return new BootstrapListenerFactory(bootstrapM, bootstrapL, bootstrapK, bootstrapE, stepGa);
  }
}
