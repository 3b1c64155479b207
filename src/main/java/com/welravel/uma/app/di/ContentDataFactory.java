/*
 * Dagger factory building an OttItemsCache from five dependencies, passed in this order to
 * AppModule.provideOttDetails: a ContentResolverRepository, a CrashReporter, a CursorLoader, an
 * Integer and the app DeviceInfo. CursorLoaderFactory and UriIdFactory in this package each take a
 * Provider<Uri>. If the CursorLoader and the Integer come from those two factories, each get()
 * here asks for a Uri twice, once per factory. Every get() call draws again from all five
 * providers.
 */
package com.welravel.uma.app.di;

import android.content.CursorLoader;

import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.common.CrashReporter;
import com.welravel.uma.cache.OttItemsCache;
import com.welravel.uma.contentprovider.ContentResolverRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContentDataFactory implements Factory<OttItemsCache> {

  @Override
  public final OttItemsCache get() {
    // A null from provideOttDetails becomes a NullPointerException carrying the fixed message, so
    // callers never receive null.
    return Preconditions.checkNotNull(
        AppModule
            .provideOttDetails(contentProvider.get(), crashReporterProvider.get(), cursorProvider.get(), intProvider.get(), deviceInfoProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method"
    );
  }

  /**
   * intProvider holds the Integer bound by UriIdFactory.
   */
  private ContentDataFactory(AppModule module, Provider<ContentResolverRepository> contentProvider,
      Provider<CrashReporter> crashReporterProvider, Provider<CursorLoader> cursorProvider,
      Provider<Integer> intProvider, Provider<DeviceInfo> deviceInfoProvider) {
    assert module != null;
    this.module = module;
    assert contentProvider != null;
    this.contentProvider = contentProvider;
    assert crashReporterProvider != null;
    this.crashReporterProvider = crashReporterProvider;
    assert cursorProvider != null;
    this.cursorProvider = cursorProvider;
    assert intProvider != null;
    this.intProvider = intProvider;
    assert deviceInfoProvider != null;
    this.deviceInfoProvider = deviceInfoProvider;
  }

  public static Factory<OttItemsCache> create(AppModule module, Provider<ContentResolverRepository> contentProvider,
      Provider<CrashReporter> crashReporterProvider, Provider<CursorLoader> cursorProvider, Provider<Integer> intProvider,
      Provider<DeviceInfo> deviceInfoProvider) {
    return new ContentDataFactory(module, contentProvider, crashReporterProvider, cursorProvider, intProvider, deviceInfoProvider);
  }

  private final AppModule module;
  private final Provider<ContentResolverRepository> contentProvider;
  private final Provider<CrashReporter> crashReporterProvider;
  private final Provider<CursorLoader> cursorProvider;
  /**
   * Integer is an unqualified key, so a second unqualified Integer binding in the same graph would
   * be a duplicate binding.
   */
  private final Provider<Integer> intProvider;
  private final Provider<DeviceInfo> deviceInfoProvider;
}
