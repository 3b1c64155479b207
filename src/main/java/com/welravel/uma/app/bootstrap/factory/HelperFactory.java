/*
 * Provides the LoadCallback binding through a single enum INSTANCE that has no dependencies.
 * create hands back that constant, so repeated create calls share one factory.
 */
package com.welravel.uma.app.bootstrap.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.welravel.common.LoadCallback;

/**
 * Returns a new ErrorLoggingCallback on every call.
 */
public enum HelperFactory implements Factory<LoadCallback> {
  INSTANCE;

  @Override
  public LoadCallback get() {
    return Preconditions.checkNotNull(
        new ErrorLoggingCallback(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LoadCallback> create() {
    return INSTANCE;
  }
}
