/*
 * Dagger factory that builds a new BookmarkDao on every get call. It pulls each dependency from
 * its Provider at that moment rather than when the factory is created. The constructor is private,
 * so create is the only way to obtain one. The asserts check the providers for null only when
 * assertions are enabled.
 */
package com.welravel.uma.contentprovider;

import android.content.ContentResolver;
import android.database.sqlite.SQLiteDatabase;

import com.welravel.uma.app.bookmark.waystowatch.WaysToWatchMapper;
import com.welravel.uma.contentprovider.bookmark.BookmarkValuesTransformer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BookmarkDaoFactory implements Factory<BookmarkDao> {

    private final Provider<ContentResolver> contentResolverProvider;
    private final Provider<SQLiteDatabase> databaseProvider;
    private final Provider<BookmarkOrder> bookmarkOrderProvider;
    private final Provider<BookmarkValuesTransformer> transformerProvider;
    private final Provider<WaysToWatchMapper> bookmarkHelperProvider;

    private BookmarkDaoFactory(
            Provider<ContentResolver> contentResolverProvider,
            Provider<SQLiteDatabase> databaseProvider,
            Provider<BookmarkOrder> bookmarkOrderProvider,
            Provider<BookmarkValuesTransformer> transformerProvider,
            Provider<WaysToWatchMapper> bookmarkHelperProvider) {
        assert contentResolverProvider != null;
        this.contentResolverProvider = contentResolverProvider;
        assert databaseProvider != null;
        this.databaseProvider = databaseProvider;
        assert bookmarkOrderProvider != null;
        this.bookmarkOrderProvider = bookmarkOrderProvider;
        assert transformerProvider != null;
        this.transformerProvider = transformerProvider;
        assert bookmarkHelperProvider != null;
        this.bookmarkHelperProvider = bookmarkHelperProvider;
    }

    @Override
    public BookmarkDao get() {
        return new BookmarkDao(
                contentResolverProvider.get(),
                databaseProvider.get(),
                bookmarkOrderProvider.get(),
                transformerProvider.get(),
                bookmarkHelperProvider.get());
    }

    /**
     * Wraps the five providers without calling them; nothing is resolved until get.
     */
    public static Factory<BookmarkDao> create(
            Provider<ContentResolver> contentResolverProvider,
            Provider<SQLiteDatabase> databaseProvider,
            Provider<BookmarkOrder> bookmarkOrderProvider,
            Provider<BookmarkValuesTransformer> transformerProvider,
            Provider<WaysToWatchMapper> bookmarkHelperProvider) {
        return new BookmarkDaoFactory(
                contentResolverProvider,
                databaseProvider,
                bookmarkOrderProvider,
                transformerProvider,
                bookmarkHelperProvider);
    }
}
