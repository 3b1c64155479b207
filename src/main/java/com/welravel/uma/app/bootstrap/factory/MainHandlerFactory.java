/*
 * Provides a PausableHandler wrapping an Android Handler tied to the main thread's Looper. Each
 * get makes a new Handler and wrapper, so work posted through any of them runs on the main thread.
 */
package com.welravel.uma.app.bootstrap.factory;

import android.os.Handler;
import android.os.Looper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.welravel.uma.app.common.PausableHandler;

public enum MainHandlerFactory implements Factory<PausableHandler> {
  INSTANCE;

  @Override
  public PausableHandler get() {
    return Preconditions.checkNotNull(
        new PausableHandler(new Handler(Looper.getMainLooper())), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PausableHandler> create() {
    return INSTANCE;
  }
}
