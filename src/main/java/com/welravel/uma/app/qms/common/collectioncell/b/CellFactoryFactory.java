/*
 * Dagger-style factory producing CellFactory instances from a CellBuilder provider. Only create
 * can build it, and each get call makes a new CellFactory around whatever builder the provider
 * returns.
 */
package com.welravel.uma.app.qms.common.collectioncell.b;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CellFactoryFactory implements Factory<CellFactory> {
  private final Provider<CellBuilder> builderProvider;

  private CellFactoryFactory(Provider<CellBuilder> builderProvider) {
    assert builderProvider != null;
    this.builderProvider = builderProvider;
  }

  @Override
  public CellFactory get() {
    return new CellFactory(builderProvider.get());
  }

  public static Factory<CellFactory> create(Provider<CellBuilder> builderProvider) {
    return new CellFactoryFactory(builderProvider);
  }
}
