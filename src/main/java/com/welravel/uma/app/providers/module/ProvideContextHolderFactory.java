/*
 * Supplies AdobeTracker by constructing a new one around the Context resolved from the provider on
 * each get, so consumers that each ask this factory get distinct trackers unless the binding is
 * scoped.
 */
package com.welravel.uma.app.providers.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;

import com.welravel.uma.analytics.AdobeTracker;

import javax.inject.Provider;

public final class ProvideContextHolderFactory implements Factory<AdobeTracker> {
  private final Provider<Context> contextProvider;

  private ProvideContextHolderFactory(Provider<Context> contextProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override public AdobeTracker get() {
    // A constructor result is never null, so the check cannot throw.
    AdobeTracker result = Preconditions.checkNotNull(new AdobeTracker(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    return result;
  }

  public static Factory<AdobeTracker> create(Provider<Context> contextProvider) {
    return new ProvideContextHolderFactory(contextProvider);
  }
}
