package com.welravel.uma.app.qms.common.collectioncell.b;

import a.a.b_2;

import javax.inject.Provider;

/**
 * Supplies a new CellFactory per get(), with a builder taken from the provider.
 */
public final class CellFactoryFactory implements b_2<CellFactory> {
  private final Provider<CellBuilder> builderProvider;

  private CellFactoryFactory(Provider<CellBuilder> builderProvider) {
    assert builderProvider != null;
    this.builderProvider = builderProvider;
  }

  @Override
  public CellFactory get() {
    return new CellFactory(builderProvider.get());
  }

  public static b_2<CellFactory> create(Provider<CellBuilder> builderProvider) {
    return new CellFactoryFactory(builderProvider);
  }
}
