/*
 * Dagger factory that builds an SpsDailyCheckStep from an Sps, a LastCheckStore and a
 * TimestampStorage. create keeps the three providers, and each get() reads every one of them once
 * and passes the values to a new step.
 */
package com.welravel.uma.app.bootstrap.factory;

import com.welravel.bootstrap.uma.steps.sps.LastCheckStore;
import com.welravel.bootstrap.uma.steps.sps.Sps;
import com.welravel.bootstrap.uma.steps.sps.refresh.SpsDailyCheckStep;
import com.welravel.bootstrap.uma.steps.territory.time.TimestampStorage;

import javax.inject.Provider;

/**
 * Dagger factory for SpsDailyCheckStep. The constructor takes Sps, LastCheckStore, then
 * TimestampStorage.
 */
public final class TripleStepFactory implements dagger.internal.Factory<SpsDailyCheckStep> {
  private final Provider<Sps> sps;
  private final Provider<LastCheckStore> lastCheckStore;
  private final Provider<TimestampStorage> timestampStorage;

  @Override
  public final SpsDailyCheckStep get() {
    // checkNotNull returns the step unchanged when it is non-null and throws NullPointerException
    // with this message otherwise.
    return dagger.internal.Preconditions.checkNotNull(new SpsDailyCheckStep(sps.get(), lastCheckStore.get(), timestampStorage.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * With assertions disabled, a null provider is stored as is and only shows up as a
   * NullPointerException in get().
   */
  private TripleStepFactory(Provider<Sps> sps, Provider<LastCheckStore> lastCheckStore, Provider<TimestampStorage> timestampStorage) {
    assert sps != null;
    this.sps = sps;
    assert lastCheckStore != null;
    this.lastCheckStore = lastCheckStore;
    assert timestampStorage != null;
    this.timestampStorage = timestampStorage;
  }

  public static dagger.internal.Factory<SpsDailyCheckStep> create(Provider<Sps> sps, Provider<LastCheckStore> lastCheckStore, Provider<TimestampStorage> timestampStorage) {
    return new TripleStepFactory(sps, lastCheckStore, timestampStorage);
  }
}
