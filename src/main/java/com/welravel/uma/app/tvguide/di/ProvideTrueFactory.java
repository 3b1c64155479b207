/*
 * Supplies the Boolean value true on every get(). The primitive autoboxes to Boolean.TRUE, so the
 * null check always passes.
 */
package com.welravel.uma.app.tvguide.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideTrueFactory implements Factory {
   private final TvGuideModule module;

   @Override
   public final Object get() {
      return Preconditions.checkNotNull(true, "Cannot return null from a non-@Nullable @Provides method");
   }

   private ProvideTrueFactory(TvGuideModule module) {
      super();
      assert module != null;

      this.module = module;
   }

   public static Factory<Boolean> create(TvGuideModule module) {
      return new ProvideTrueFactory(module);
   }
}
