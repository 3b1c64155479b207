/*
 * Dagger factory for ProgrammeTransformer. Each get() builds a new transformer with the
 * no-argument constructor and runs the members injector on it before returning it. The constructor
 * is private, so instances come only from create.
 */
package com.welravel.uma.app.livesport.transformer;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ProgrammeTransformer_Factory implements Factory<ProgrammeTransformer> {
  private final MembersInjector<ProgrammeTransformer> provider;

  @Override
  public final ProgrammeTransformer get() {
    return MembersInjectors.injectMembers(this.provider, new ProgrammeTransformer());
  }

  private ProgrammeTransformer_Factory(MembersInjector<ProgrammeTransformer> provider){
    assert (provider != null);
    this.provider = provider;
  }

  public static Factory<ProgrammeTransformer> create(MembersInjector<ProgrammeTransformer> provider) {
    return new ProgrammeTransformer_Factory(provider);
  }
}
