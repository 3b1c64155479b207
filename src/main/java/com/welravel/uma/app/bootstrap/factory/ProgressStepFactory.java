/*
 * Provides the StepMarker binding as a BootstrapCallback, through a dependency-free enum singleton
 * whose create returns INSTANCE and whose get makes a fresh callback every time.
 */
package com.welravel.uma.app.bootstrap.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.welravel.bootstrap.uma.steps.territory.StepMarker;
import com.welravel.uma.app.bootstrap.controller.BootstrapCallback;

public enum ProgressStepFactory implements Factory<StepMarker> {
  INSTANCE;

  @Override
  public StepMarker get() {
    return Preconditions.checkNotNull(
        new BootstrapCallback(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<StepMarker> create() {
    return INSTANCE;
  }
}
