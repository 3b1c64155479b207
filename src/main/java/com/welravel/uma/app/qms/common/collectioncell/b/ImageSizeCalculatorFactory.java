/*
 * Dagger-style factory that builds an ImageSizeCalculator from an Android Context provider. Each
 * get call makes a new calculator, so the resource dimensions are read again each time.
 */
package com.welravel.uma.app.qms.common.collectioncell.b;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImageSizeCalculatorFactory implements Factory<ImageSizeCalculator> {
  private final Provider<Context> contextProvider;

  private ImageSizeCalculatorFactory(Provider<Context> contextProvider) {
    // This check runs only when JVM assertions are enabled, so a null provider may otherwise pass
    // unnoticed.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public ImageSizeCalculator get() {
    return new ImageSizeCalculator(contextProvider.get());
  }

  public static Factory<ImageSizeCalculator> create(Provider<Context> contextProvider) {
    return new ImageSizeCalculatorFactory(contextProvider);
  }
}
