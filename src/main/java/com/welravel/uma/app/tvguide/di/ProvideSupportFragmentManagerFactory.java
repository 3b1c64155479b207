/*
 * Supplies the fragment's android.support.v4.app.LoaderManager by calling the module's
 * provideSupportFragmentManager on each get(). A null result raises NullPointerException with the
 * quoted message.
 */
package com.welravel.uma.app.tvguide.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideSupportFragmentManagerFactory implements Factory {
   private final TvGuideModule module;

   @Override
   public final Object get() {
      return Preconditions.checkNotNull(this.module.provideSupportFragmentManager(), "Cannot return null from a non-@Nullable @Provides method");
   }

   private ProvideSupportFragmentManagerFactory(TvGuideModule module) {
      super();
      assert module != null;

      this.module = module;
   }

   public static Factory<android.support.v4.app.LoaderManager> create(TvGuideModule module) {
      return new ProvideSupportFragmentManagerFactory(module);
   }
}
