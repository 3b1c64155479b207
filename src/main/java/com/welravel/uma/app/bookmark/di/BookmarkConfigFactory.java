/*
 * Supplies the bookmarking section of the app configuration to the dependency graph. Each get()
 * asks the ConfigurationProvider for its current configuration and returns that configuration's
 * mBookmarkingConfiguration.
 */
package com.welravel.uma.app.bookmark.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.welravel.uma.app.common.ConfigurationProvider;
import com.welravel.uma.app.configuration.model.BookmarkingConfiguration;

import javax.inject.Provider;

public final class BookmarkConfigFactory implements Factory<BookmarkingConfiguration> {
  private final BookmarkModule module;

  private final Provider<ConfigurationProvider> configurationProviderProvider;

  /**
   * The configuration is read on every call, not held at construction, so each get() reflects
   * whatever getConfiguration() returns at that moment. A null mBookmarkingConfiguration makes
   * checkNotNull throw NullPointerException carrying the message below.
   */
  @Override
  public final BookmarkingConfiguration get() {
    ConfigurationProvider contentProvider = configurationProviderProvider.get();
    return Preconditions.checkNotNull(
        contentProvider.getConfiguration().mBookmarkingConfiguration, 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private BookmarkConfigFactory(
      BookmarkModule module, 
      Provider<ConfigurationProvider> configurationProviderProvider) {
    assert module != null;
    this.module = module;
    assert configurationProviderProvider != null;
    this.configurationProviderProvider = configurationProviderProvider;
  }

  public static Factory<BookmarkingConfiguration> create(
      BookmarkModule module, 
      Provider<ConfigurationProvider> configurationProviderProvider) {
    return new BookmarkConfigFactory(module, configurationProviderProvider);
  }
}
