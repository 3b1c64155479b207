/*
 * Supplies Handlers bound to the main thread's Looper from one enum constant; each get() creates a
 * new Handler, so sharing one needs caching by the caller.
 */
package com.welravel.uma.app.details.injection;

import android.os.Handler;
import android.os.Looper;

public enum MainHandlerFactory implements dagger.internal.Factory<Handler> {
  INSTANCE;

  @Override
  public final Handler get() {
    return dagger.internal.Preconditions.checkNotNull(
        new Handler(Looper.getMainLooper()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<Handler> create() {
    return INSTANCE;
  }
}
