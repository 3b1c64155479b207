/*
 * Supplies the Class of the UmaConfigurationModel subtype to use, taken from the AppModule
 * instance given to create.
 */
package com.welravel.uma.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.welravel.uma.app.configuration.model.UmaConfigurationModel;

public final class ProvideConfigClassFactory implements Factory<Class<? extends UmaConfigurationModel>> {
  private final AppModule module;

  private ProvideConfigClassFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override public Class<? extends UmaConfigurationModel> get() {
    // Unlike the static AppModule calls in the other factories here, this is an instance call, so
    // the result depends on which AppModule object, or subclass, was passed to create.
    Class<? extends UmaConfigurationModel> result = Preconditions.checkNotNull(module.provideConfigModelClass(), "Cannot return null from a non-@Nullable @Provides method");
    return result;
  }

  public static Factory<Class<? extends UmaConfigurationModel>> create(
      AppModule module) {
    return new ProvideConfigClassFactory(module);
  }
}
