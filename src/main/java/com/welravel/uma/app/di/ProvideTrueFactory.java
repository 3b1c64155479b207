/*
 * Supplies the constant Boolean TRUE without consulting the module or any other dependency.
 */
package com.welravel.uma.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideTrueFactory implements Factory<Boolean> {
  private final AppModule module;

  private ProvideTrueFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override public Boolean get() {
    // The literal true is autoboxed to Boolean.TRUE, so this null check can never throw.
    Boolean result = Preconditions.checkNotNull(true, "Cannot return null from a non-@Nullable @Provides method");
    return result;
  }

  public static Factory<Boolean> create(AppModule module) {
    return new ProvideTrueFactory(module);
  }
}
