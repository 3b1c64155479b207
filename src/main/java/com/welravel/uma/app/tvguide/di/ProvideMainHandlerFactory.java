package com.welravel.uma.app.tvguide.di;

import a.a.b_2;
import a.a.d;

import android.os.Handler;

/**
 * Stateless, so it is a single enum instance. Each get still creates a new main-thread Handler.
 */
public enum ProvideMainHandlerFactory implements b_2<Handler> {
   INSTANCE;

   @Override
   public final Handler get() {
      return d.a(TvGuideModule.createMainHandler(), "Cannot return null from a non-@Nullable @Provides method");
   }

   public static b_2<Handler> create() {
      return INSTANCE;
   }
}
