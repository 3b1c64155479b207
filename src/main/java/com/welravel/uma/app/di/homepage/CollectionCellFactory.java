/*
 * Builds a CellActionResolver from the QmsComponents its provider returns, and creates a new
 * resolver on every get() call. The private constructor leaves create() as the only way to obtain
 * this factory.
 */
package com.welravel.uma.app.di.homepage;

import com.welravel.uma.app.qms.common.QmsComponents;
import com.welravel.uma.app.qms.common.collectioncell.actions.CellActionResolver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CollectionCellFactory implements Factory<CellActionResolver> {
  private final HomepageModule module;

  private final Provider<QmsComponents> qmsProvider;

  @Override
  public CellActionResolver get() {
    // The provider is asked again on each call, so whether resolvers share one QmsComponents
    // depends on that provider's binding.
    QmsComponents qmsComponents = qmsProvider.get();
    return Preconditions.checkNotNull(
        new CellActionResolver(qmsComponents),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CellActionResolver> create(
      HomepageModule module, Provider<QmsComponents> qmsProvider) {
    return new CollectionCellFactory(module, qmsProvider);
  }

  private CollectionCellFactory(
      HomepageModule module, Provider<QmsComponents> qmsProvider) {
    assert module != null;
    this.module = module;
    assert qmsProvider != null;
    this.qmsProvider = qmsProvider;
  }
}
