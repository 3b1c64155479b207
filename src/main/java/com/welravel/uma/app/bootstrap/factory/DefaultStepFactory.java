/*
 * Supplies the OsVersionStep listener as a BootstrapUiCallback. The enum's single INSTANCE needs
 * no dependencies, and create returns that same object, while each get builds a new callback.
 */
package com.welravel.uma.app.bootstrap.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.welravel.bootstrap.uma.steps.osversion.OsVersionStep;
import com.welravel.uma.app.bootstrap.controller.BootstrapUiCallback;

public enum DefaultStepFactory implements Factory<OsVersionStep.OsVersionListener> {
  INSTANCE;

  @Override
  public OsVersionStep.OsVersionListener get() {
    return Preconditions.checkNotNull(
        new BootstrapUiCallback(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OsVersionStep.OsVersionListener> create() {
    return INSTANCE;
  }
}
