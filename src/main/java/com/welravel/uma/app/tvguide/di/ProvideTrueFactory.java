package com.welravel.uma.app.tvguide.di;

import a.a.b_2;
import a.a.d;

/**
 * Always yields Boolean true. The module is stored but is not used to compute the value.
 */
public final class ProvideTrueFactory implements b_2 {
   private final TvGuideModule module;

   @Override
   public final Object get() {
      return (Boolean)d.a(true, "Cannot return null from a non-@Nullable @Provides method");
   }

   private ProvideTrueFactory(TvGuideModule module) {
      super();
      assert module != null;

      this.module = module;
   }

   public static b_2<Boolean> create(TvGuideModule module) {
      return new ProvideTrueFactory(module);
   }
}
