package com.welravel.uma.app.tvguide.di;

import a.a.b_2;
import a.a.d;

/**
 * Support-manager counterpart of ProvideFragmentManagerFactory. It depends on the held module's
 * fragment.
 */
public final class ProvideSupportFragmentManagerFactory implements b_2 {
   private final TvGuideModule module;

   @Override
   public final Object get() {
      // A null manager produces the non-nullable failure message.
      return (android.support.v4.app.s)d.a(this.module.provideSupportFragmentManager(), "Cannot return null from a non-@Nullable @Provides method");
   }

   private ProvideSupportFragmentManagerFactory(TvGuideModule module) {
      super();
      assert module != null;

      this.module = module;
   }

   public static b_2<android.support.v4.app.s> create(TvGuideModule module) {
      return new ProvideSupportFragmentManagerFactory(module);
   }
}
