/*
 * Hands the graph the fragment manager of the module's fragment, calling the module again on each
 * get() and turning a null result into a NullPointerException carrying the quoted message.
 */
package com.welravel.uma.app.tvguide.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.support.v4.app.FragmentManager;

public final class ProvideFragmentManagerFactory implements Factory {
   private final TvGuideModule module;

   @Override
   public final Object get() {
      return Preconditions.checkNotNull(this.module.provideFragmentManager(), "Cannot return null from a non-@Nullable @Provides method");
   }

   private ProvideFragmentManagerFactory(TvGuideModule module) {
      super();
      assert module != null;

      this.module = module;
   }

   /**
    * Each call builds a new factory; the raw class is returned as a typed Factory through
    * unchecked conversion.
    */
   public static Factory<FragmentManager> create(TvGuideModule module) {
      return new ProvideFragmentManagerFactory(module);
   }
}
