/*
 * Supplies a GridComponentSetup from the module's static createGridComponentSetup. Each get() asks
 * contextProvider for a Context and builds a fresh setup, so callers never share one instance
 * through this factory.
 */
package com.welravel.uma.app.tvguide.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;

import com.welravel.uma.gridview.interfaces.GridComponentSetup;

import javax.inject.Provider;

public final class ProvideGridComponentSetupFactory implements Factory {
   private final TvGuideModule module;

   private final Provider<Context> contextProvider;

   @Override
   public final Object get() {
      return Preconditions.checkNotNull(TvGuideModule.createGridComponentSetup(this.contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
   }

   private ProvideGridComponentSetupFactory(TvGuideModule module, Provider<Context> contextProvider) {
      super();
      // Assertions run only when the runtime enables them; otherwise a null provider is stored and
      // fails at the first get().
      assert module != null;

      this.module = module;
      assert contextProvider != null;

      this.contextProvider = contextProvider;
   }

   public static Factory<GridComponentSetup> create(TvGuideModule module, Provider<Context> contextProvider) {
      return new ProvideGridComponentSetupFactory(module, contextProvider);
   }
}
