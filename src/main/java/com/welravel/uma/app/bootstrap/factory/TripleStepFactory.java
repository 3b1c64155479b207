package com.welravel.uma.app.bootstrap.factory;

import com.welravel.bootstrap.uma.steps.sps.LastCheckStore;
import com.welravel.bootstrap.uma.steps.sps.Sps;
import com.welravel.bootstrap.uma.steps.sps.refresh.SpsDailyCheckStep;
import com.welravel.bootstrap.uma.steps.territory.time.TimestampStorage;

import javax.inject.Provider;

/**
 * Dagger factory for SpsDailyCheckStep. The constructor takes Sps, LastCheckStore, then
 * TimestampStorage; the field names configProvider and builderProvider do not describe those
 * types.
 */
public final class TripleStepFactory implements dagger.internal.Factory<SpsDailyCheckStep> {
  private final Provider<Sps> stepProvider;
  private final Provider<LastCheckStore> configProvider;
  private final Provider<TimestampStorage> builderProvider;

  @Override
  public final SpsDailyCheckStep get() {
    // All three providers are called on every get(), so whether steps share one store or timestamp
    // storage depends on how those bindings are scoped.
    return dagger.internal.Preconditions.checkNotNull(new SpsDailyCheckStep(stepProvider.get(), configProvider.get(), builderProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Null providers are rejected only when assertions are enabled.
   */
  private TripleStepFactory(Provider<Sps> stepProvider, Provider<LastCheckStore> configProvider, Provider<TimestampStorage> builderProvider) {
    assert stepProvider != null;
    this.stepProvider = stepProvider;
    assert configProvider != null;
    this.configProvider = configProvider;
    assert builderProvider != null;
    this.builderProvider = builderProvider;
  }

  public static dagger.internal.Factory<SpsDailyCheckStep> create(Provider<Sps> stepProvider, Provider<LastCheckStore> configProvider, Provider<TimestampStorage> builderProvider) {
    return new TripleStepFactory(stepProvider, configProvider, builderProvider);
  }
}
