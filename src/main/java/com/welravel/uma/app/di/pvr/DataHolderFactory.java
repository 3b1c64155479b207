/*
 * Supplies the PvrCache binding as an in-memory PvrMemoryCache built from a Context and a
 * CrashReporter. Each get() resolves both providers and constructs a new cache. Whether consumers
 * of PvrCache, such as PvrItemProviderFactory and ContentServiceFactory, share one cache therefore
 * depends on how this binding is scoped where it is used.
 */
package com.welravel.uma.app.di.pvr;

import android.content.Context;

import com.welravel.uma.app.common.CrashReporter;
import com.welravel.uma.cache.PvrCache;
import com.welravel.uma.cache.PvrMemoryCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataHolderFactory implements Factory<PvrCache> {
  private final PvrModule module;

  private final Provider<Context> contextProvider;

  private final Provider<CrashReporter> crashReporterProvider;

  @Override
  public PvrCache get() {
    Context context = contextProvider.get();
    CrashReporter crashReporter = crashReporterProvider.get();
    // The declared type is the PvrCache interface, so callers cannot rely on PvrMemoryCache
    // specifics.
    return Preconditions.checkNotNull(
        new PvrMemoryCache(context, crashReporter),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PvrCache> create(
      PvrModule module,
      Provider<Context> contextProvider,
      Provider<CrashReporter> crashReporterProvider) {
    return new DataHolderFactory(module, contextProvider, crashReporterProvider);
  }

  private DataHolderFactory(
      PvrModule module,
      Provider<Context> contextProvider,
      Provider<CrashReporter> crashReporterProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert crashReporterProvider != null;
    this.crashReporterProvider = crashReporterProvider;
  }
}
