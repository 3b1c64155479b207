/*
 * Supplies a BookmarkGroupMapper made with its no-argument constructor. No providers are involved,
 * so each get() simply returns a new mapper.
 */
package com.welravel.uma.app.bookmark.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.welravel.uma.app.bookmark.waystowatch.BookmarkGroupMapper;

public final class BookmarkStoreFactory implements Factory<BookmarkGroupMapper> {
  private final BookmarkModule module;

  @Override
  public final BookmarkGroupMapper get() {
    return Preconditions.checkNotNull(new BookmarkGroupMapper(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private BookmarkStoreFactory(BookmarkModule module) {
    assert module != null;
    this.module = module;
  }

  /**
   * Only the module is needed, since the mapper has no dependencies to wire.
   */
  public static Factory<BookmarkGroupMapper> create(BookmarkModule module) {
    return new BookmarkStoreFactory(module);
  }
}
