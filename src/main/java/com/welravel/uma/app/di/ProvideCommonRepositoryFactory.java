/*
 * Supplies CrashReporter from the static AppModule.provideCommonDependencies on every get, with no
 * caching, and throws NullPointerException with the fixed message if that call returns null.
 */
package com.welravel.uma.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.welravel.uma.app.common.CrashReporter;

public final class ProvideCommonRepositoryFactory implements Factory<CrashReporter> {
  private final AppModule module;

  private ProvideCommonRepositoryFactory(AppModule module) {
    // Checked only when Java assertions are enabled.
    assert module != null;
    this.module = module;
  }

  @Override public CrashReporter get() {
    CrashReporter result = Preconditions.checkNotNull(AppModule.provideCommonDependencies(), "Cannot return null from a non-@Nullable @Provides method");
    return result;
  }

  public static Factory<CrashReporter> create(AppModule module) {
    return new ProvideCommonRepositoryFactory(module);
  }
}
