/*
 * Supplies a Handler bound to the main looper as a stateless enum singleton, and each get()
 * creates a new Handler through TvGuideModule.createMainHandler().
 */
package com.welravel.uma.app.tvguide.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.os.Handler;

public enum ProvideMainHandlerFactory implements Factory<Handler> {
   INSTANCE;

   @Override
   public final Handler get() {
      return Preconditions.checkNotNull(TvGuideModule.createMainHandler(), "Cannot return null from a non-@Nullable @Provides method");
   }

   public static Factory<Handler> create() {
      return INSTANCE;
   }
}
