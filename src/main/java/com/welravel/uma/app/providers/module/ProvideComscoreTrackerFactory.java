/*
 * Supplies ComScoreManager as a lazily created, process-wide instance stored in ComscoreHolder's
 * static field, so all factory instances return the same manager once one exists.
 */
package com.welravel.uma.app.providers.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.welravel.uma.comscore.ComScoreManager;

public final class ProvideComscoreTrackerFactory implements Factory<ComScoreManager> {
  /**
   * Kept from create, but the shared manager lives in the static field, not in this object.
   */
  private final ComscoreHolder holder;

  private ProvideComscoreTrackerFactory(ComscoreHolder holder) {
    assert holder != null;
    this.holder = holder;
  }

  @Override public ComScoreManager get() {
    // Created on first request and shared afterwards
    if (ComscoreHolder.comscoreTracker == null) {
      ComscoreHolder.comscoreTracker = new ComScoreManager();
    }
    ComScoreManager result = Preconditions.checkNotNull(ComscoreHolder.comscoreTracker, "Cannot return null from a non-@Nullable @Provides method");
    return result;
  }

  public static Factory<ComScoreManager> create(ComscoreHolder holder) {
    return new ProvideComscoreTrackerFactory(holder);
  }
}
