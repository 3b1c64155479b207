/*
 * Supplies an ErrorInfoMapper built around a BootstrapContext. create wraps a context provider,
 * and each get call builds a new mapper from it, so no mapper is cached here.
 */
package com.welravel.uma.app.bootstrap.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.welravel.uma.app.bootstrap.dialog.BootstrapContext;
import com.welravel.uma.app.bootstrap.ErrorInfoMapper;

import javax.inject.Provider;

public final class BootstrapHolderFactory implements Factory<ErrorInfoMapper> {
  private final Provider<BootstrapContext> bootstrapContext;

  @Override
  public ErrorInfoMapper get() {
    // The context is fetched again on every get, so each mapper is bound to whatever instance the
    // provider hands out at that moment.
    BootstrapContext bootstrapContext = this.bootstrapContext.get();
    return Preconditions.checkNotNull(
        new ErrorInfoMapper(bootstrapContext), "Cannot return null from a non-@Nullable @Provides method");
  }

  private BootstrapHolderFactory(Provider<BootstrapContext> bootstrapContext) {
    assert bootstrapContext != null;
    this.bootstrapContext = bootstrapContext;
  }

  public static Factory<ErrorInfoMapper> create(Provider<BootstrapContext> bootstrapContext) {
    return new BootstrapHolderFactory(bootstrapContext);
  }
}
