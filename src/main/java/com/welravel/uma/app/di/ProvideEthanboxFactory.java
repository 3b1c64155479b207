/*
 * Supplies BoxTypeChecker by passing the Context resolved from the provider on each get to the
 * static AppModule.provideEthanBox; a null from that method throws NullPointerException.
 */
package com.welravel.uma.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;

import com.welravel.uma.ethanbox.boxhistory.BoxTypeChecker;

import javax.inject.Provider;

public final class ProvideEthanboxFactory implements Factory<BoxTypeChecker> {
  private final Provider<Context> contextProvider;

  private ProvideEthanboxFactory(Provider<Context> contextProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  /**
   * Nothing is cached here; any reuse of the checker has to come from AppModule.provideEthanBox or
   * from scoping around this factory.
   */
  @Override public BoxTypeChecker get() {
    BoxTypeChecker result = Preconditions.checkNotNull(AppModule.provideEthanBox(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    return result;
  }

  public static Factory<BoxTypeChecker> create(Provider<Context> contextProvider) {
    return new ProvideEthanboxFactory(contextProvider);
  }
}
