/*
 * Holds five providers and, on get(), pulls one value from each and passes them to a new
 * BootstrapFinishListener. It keeps no listener of its own. DaggerBootstrapComponent wraps this
 * factory in DoubleCheck, so inside one component get() runs once and every consumer shares that
 * listener. Instances come only from create, because the constructor is private.
 */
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
  private final Provider<BootstrapLauncher> launcher;

  private final Provider<BootstrapStepBase> stepBase;

  private final Provider<ErrorInfoMapper> errorInfoMapper;

  private final Provider<BootstrapTimer> timer;

  private final Provider<TerritoryStorage> territoryStorage;

  /**
   * A new listener is created on every get(), so two controllers built from this factory never
   * share one listener.
   */
  @Override
  public BootstrapListener get() {
    // All five inputs are fetched before construction, in constructor order. A provider that
    // throws, or an AppComponent method whose null is caught by checkNotNull, stops the build
    // before any listener exists.
    BootstrapLauncher launcher = this.launcher.get();
    BootstrapStepBase stepBase = this.stepBase.get();
    ErrorInfoMapper errorInfoMapper = this.errorInfoMapper.get();
    BootstrapTimer timer = this.timer.get();
    TerritoryStorage territoryStorage = this.territoryStorage.get();
    // Argument order must match the BootstrapFinishListener constructor: launcher, step base,
    // error mapper, timer, territory storage.
    return Preconditions.checkNotNull(
        new BootstrapFinishListener(launcher, stepBase, errorInfoMapper, timer, territoryStorage), "Cannot return null from a non-@Nullable @Provides method");
  }

  private BootstrapListenerFactory(Provider<BootstrapLauncher> launcher, Provider<BootstrapStepBase> stepBase, Provider<ErrorInfoMapper> errorInfoMapper, Provider<BootstrapTimer> timer, Provider<TerritoryStorage> territoryStorage) {
    // The asserts run only with assertions enabled. Otherwise a null provider is stored and fails
    // with a NullPointerException at the first get().
    assert launcher != null;
    this.launcher = launcher;
    assert stepBase != null;
    this.stepBase = stepBase;
    assert errorInfoMapper != null;
    this.errorInfoMapper = errorInfoMapper;
    assert timer != null;
    this.timer = timer;
    assert territoryStorage != null;
    this.territoryStorage = territoryStorage;
  }

  /**
   * The component calls this with its own providers; the result is the bare factory, not yet
   * scoped.
   */
  public static Factory<BootstrapListener> create(Provider<BootstrapLauncher> launcher, Provider<BootstrapStepBase> stepBase, Provider<ErrorInfoMapper> errorInfoMapper, Provider<BootstrapTimer> timer, Provider<TerritoryStorage> territoryStorage) {
    return new BootstrapListenerFactory(launcher, stepBase, errorInfoMapper, timer, territoryStorage);
  }
}
