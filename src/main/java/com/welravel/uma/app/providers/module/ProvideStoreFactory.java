/*
 * Supplies a new TrackerFactory, built with its no-argument constructor, on every get.
 */
package com.welravel.uma.app.providers.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.welravel.uma.analytics.tracking.TrackerFactory;

public final class ProvideStoreFactory implements Factory<TrackerFactory> {
  private final DefaultModule module;

  private ProvideStoreFactory(DefaultModule module) {
    assert module != null;
    this.module = module;
  }

  @Override public TrackerFactory get() {
    // Because nothing is cached, two consumers get two separate TrackerFactory objects; a
    // constructor never returns null, so this check never throws.
    TrackerFactory result = Preconditions.checkNotNull(new TrackerFactory(), "Cannot return null from a non-@Nullable @Provides method");
    return result;
  }

  public static Factory<TrackerFactory> create(DefaultModule module) {
    return new ProvideStoreFactory(module);
  }
}
