/*
 * Dagger-style factory that hands out CellBuilder instances wired to an ImageSizeCalculator taken
 * from a provider. Instances are made only through the static create method.
 */
package com.welravel.uma.app.qms.common.collectioncell.b;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CellBuilderFactory implements Factory<CellBuilder> {
  private final Provider<ImageSizeCalculator> calculatorProvider;

  private CellBuilderFactory(Provider<ImageSizeCalculator> calculatorProvider) {
    assert calculatorProvider != null;
    this.calculatorProvider = calculatorProvider;
  }

  @Override
  public CellBuilder get() {
    // Each call asks the provider again and constructs a fresh CellBuilder, so nothing is cached
    // here.
    return new CellBuilder(calculatorProvider.get());
  }

  public static Factory<CellBuilder> create(
      Provider<ImageSizeCalculator> calculatorProvider) {
    return new CellBuilderFactory(calculatorProvider);
  }
}
