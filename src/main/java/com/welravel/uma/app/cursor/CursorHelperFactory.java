/*
 * Builds the in-memory downloads cache as a Dagger Factory, pulling a crash reporter, a
 * CursorLoader and an integer id from three providers. Every get() constructs a new
 * DownloadsMemoryCache, so each call also asks each provider for a value again. Instances come
 * only from create(), since the constructor is private.
 */
package com.welravel.uma.app.cursor;

import android.content.CursorLoader;

import com.welravel.uma.app.common.CrashReporter;
import com.welravel.uma.cache.DownloadsCache;
import com.welravel.uma.cache.DownloadsMemoryCache;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CursorHelperFactory implements Factory<DownloadsCache> {
  private final CursorModule module;

  private final Provider<CrashReporter> crashReporterProvider;

  private final Provider<CursorLoader> loaderProvider;

  private final Provider<Integer> idProvider;

  private CursorHelperFactory(
      CursorModule module,
      Provider<CrashReporter> crashReporterProvider,
      Provider<CursorLoader> loaderProvider,
      Provider<Integer> idProvider) {
    // These assert checks run only when Java assertions are enabled; without them a null provider
    // is stored here and fails later inside get().
    assert module != null;
    this.module = module;
    assert crashReporterProvider != null;
    this.crashReporterProvider = crashReporterProvider;
    assert loaderProvider != null;
    this.loaderProvider = loaderProvider;
    assert idProvider != null;
    this.idProvider = idProvider;
  }

  @Override
  public DownloadsCache get() {
    // Providers are read in argument order, and intValue() unboxes the id, so a null Integer from
    // idProvider throws NullPointerException before the cache is built.
    return Preconditions.checkNotNull(
        new DownloadsMemoryCache(crashReporterProvider.get(), loaderProvider.get(), idProvider.get().intValue()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DownloadsCache> create(
      CursorModule module,
      Provider<CrashReporter> crashReporterProvider,
      Provider<CursorLoader> loaderProvider,
      Provider<Integer> idProvider) {
    return new CursorHelperFactory(module, crashReporterProvider, loaderProvider, idProvider);
  }
}
