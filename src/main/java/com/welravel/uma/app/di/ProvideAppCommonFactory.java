/*
 * Supplies BuildInfo to the dependency graph by calling the static AppModule.provideCommonConfig
 * on each get and rejecting a null result with a NullPointerException.
 */
package com.welravel.uma.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.welravel.uma.app.common.BuildInfo;

public final class ProvideAppCommonFactory implements Factory<BuildInfo> {
  private final AppModule module;

  private ProvideAppCommonFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  /**
   * Nothing is cached, so each call asks AppModule again.
   */
  @Override public BuildInfo get() {
    BuildInfo result = Preconditions.checkNotNull(AppModule.provideCommonConfig(), "Cannot return null from a non-@Nullable @Provides method");
    return result;
  }

  public static Factory<BuildInfo> create(AppModule module) {
    return new ProvideAppCommonFactory(module);
  }
}
