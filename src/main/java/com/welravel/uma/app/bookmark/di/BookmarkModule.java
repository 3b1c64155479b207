package com.welravel.uma.app.bookmark.di;

// Holds no state; the bindings are built directly by the factories of this package.
public final class BookmarkModule {
}
