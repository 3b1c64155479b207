package com.welravel.uma.app.bootstrap.factory;

import com.welravel.bootstrap.uma.steps.spsdependency.SpsDependantStep;
import com.welravel.bootstrap.uma.steps.spsdependency.SpsMarker;

import javax.inject.Provider;

/**
 * Dagger factory for SpsDependantStep; get() builds a new step on each call from whatever the
 * SpsMarker provider returns.
 */
public final class ProvideStepFactory implements dagger.internal.Factory<SpsDependantStep> {
  private final Provider<SpsMarker> spsMarker;

  @Override
  public final SpsDependantStep get() {
    return dagger.internal.Preconditions.checkNotNull(new SpsDependantStep(spsMarker.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * A null provider is caught here only with assertions enabled; otherwise get() throws
   * NullPointerException.
   */
  private ProvideStepFactory(Provider<SpsMarker> spsMarker) {
    assert spsMarker != null;
    this.spsMarker = spsMarker;
  }

  public static dagger.internal.Factory<SpsDependantStep> create(Provider<SpsMarker> spsMarker) {
    return new ProvideStepFactory(spsMarker);
  }
}
