/*
 * Binds the SyncServiceControl interface nested in BookmarksSynchronizationService to a
 * SyncServiceController built from the Android Application. Each get() asks the provider for the
 * Application and wraps it in a new controller. Whether callers share one controller therefore
 * depends on how this binding is scoped where it is used.
 */
package com.welravel.uma.app.bookmark.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.welravel.uma.app.bookmark.BookmarksSynchronizationService;
import com.welravel.uma.app.bookmark.SyncServiceController;

import javax.inject.Provider;

public final class BookmarkSyncServiceFactory implements Factory<BookmarksSynchronizationService.SyncServiceControl> {
  private final BookmarkModule module;

  private final Provider<Application> applicationProvider;

  @Override
  public final BookmarksSynchronizationService.SyncServiceControl get() {
    Application application = applicationProvider.get();
    return Preconditions.checkNotNull(
        new SyncServiceController(application), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The null asserts take effect only when assertions are enabled for the JVM.
   */
  private BookmarkSyncServiceFactory(
      BookmarkModule module, 
      Provider<Application> applicationProvider) {
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  public static Factory<BookmarksSynchronizationService.SyncServiceControl> create(
      BookmarkModule module, 
      Provider<Application> applicationProvider) {
    return new BookmarkSyncServiceFactory(module, applicationProvider);
  }
}
