/*
 * Supplies a new AppDependency on each get call through the single shared enum constant INSTANCE.
 */
package com.welravel.uma.app;

import dagger.internal.Factory;

public enum AppDependencyFactory implements Factory<AppDependency> {
  INSTANCE;

  @Override
  public AppDependency get() {
    return new AppDependency();
  }

  public static Factory<AppDependency> create() {
    return INSTANCE;
  }
}
