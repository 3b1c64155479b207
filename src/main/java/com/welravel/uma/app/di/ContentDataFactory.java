package com.welravel.uma.app.di;

import android.content.CursorLoader;

import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.common.CrashReporter;
import com.welravel.uma.cache.OttItemsCache;
import com.welravel.uma.contentprovider.ContentResolverRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Gathers five dependencies into the OttItemsCache.
 */
public final class ContentDataFactory implements Factory<OttItemsCache> {

  @Override
  public final OttItemsCache get() {
    // The argument order follows provideOttDetails: repository, CrashReporter, loader, Integer,
    // DeviceInfo.
    return Preconditions.checkNotNull(
        AppModule
            .provideOttDetails(contentProvider.get(), dataProvider.get(), cursorProvider.get(), intProvider.get(), appProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method"
    );
  }

  /**
   * The field named dataProvider holds the CrashReporter, and intProvider holds the Integer bound
   * by UriIdFactory.
   */
  private ContentDataFactory(AppModule module, Provider<ContentResolverRepository> contentProvider,
      Provider<CrashReporter> dataProvider, Provider<CursorLoader> cursorProvider,
      Provider<Integer> intProvider, Provider<DeviceInfo> appProvider) {
    assert module != null;
    this.module = module;
    assert contentProvider != null;
    this.contentProvider = contentProvider;
    assert dataProvider != null;
    this.dataProvider = dataProvider;
    assert cursorProvider != null;
    this.cursorProvider = cursorProvider;
    assert intProvider != null;
    this.intProvider = intProvider;
    assert appProvider != null;
    this.appProvider = appProvider;
  }

  public static Factory<OttItemsCache> create(AppModule module, Provider<ContentResolverRepository> contentProvider,
      Provider<CrashReporter> dataProvider, Provider<CursorLoader> cursorProvider, Provider<Integer> intProvider,
      Provider<DeviceInfo> appProvider) {
    return new ContentDataFactory(module, contentProvider, dataProvider, cursorProvider, intProvider, appProvider);
  }

  private final AppModule module;
  private final Provider<ContentResolverRepository> contentProvider;
  private final Provider<CrashReporter> dataProvider;
  private final Provider<CursorLoader> cursorProvider;
  private final Provider<Integer> intProvider;
  private final Provider<DeviceInfo> appProvider;
}
