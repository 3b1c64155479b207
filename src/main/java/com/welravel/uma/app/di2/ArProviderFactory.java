/*
 * Provides BookmarkSyncTask instances by calling the static PlayerModule.createBookmarkSync method
 * rather than a constructor. It passes that method a SchedulerFactory, AndroidSchedulerProvider,
 * BookmarkDao and BookmarkSyncMapper taken from providers. Each get call resolves all four
 * providers again and calls the module method anew; whether the result is shared is up to that
 * method. Only create builds the factory.
 */
package com.welravel.uma.app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.welravel.uma.app.ar.bookmarksync.BookmarkSyncMapper;
import com.welravel.uma.app.ar.bookmarksync.BookmarkSyncTask;
import com.welravel.uma.concurrent.SchedulerFactory;
import com.welravel.uma.contentprovider.BookmarkDao;
import com.welravel.uma.di.AndroidSchedulerProvider;

import javax.inject.Provider;

/**
 * Class that creates the BookmarkSyncTask instance
 */

public final class ArProviderFactory implements Factory<BookmarkSyncTask> {
    private final Provider<SchedulerFactory> schedulerFactory;
    private final Provider<AndroidSchedulerProvider> androidSchedulerProvider;
    private final Provider<BookmarkDao> bookmarkDao;
    private final Provider<BookmarkSyncMapper> bookmarkSyncMapper;

    @Override
    public final BookmarkSyncTask get() {
        // Since the value comes from a method call, a null result is possible. checkNotNull turns
        // it into a NullPointerException carrying the given message instead of injecting null.
        return Preconditions.checkNotNull(PlayerModule.createBookmarkSync(schedulerFactory.get(),
                        androidSchedulerProvider.get(),
                        bookmarkDao.get(),
                        bookmarkSyncMapper.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    private ArProviderFactory(Provider<SchedulerFactory> schedulerFactory,
                              Provider<AndroidSchedulerProvider> androidSchedulerProvider,
                              Provider<BookmarkDao> bookmarkDao,
                              Provider<BookmarkSyncMapper> bookmarkSyncMapper) {
        // Asserts run only with assertions enabled; otherwise a null provider is stored and the
        // failure moves to get.
        assert schedulerFactory != null;
        this.schedulerFactory = schedulerFactory;
        assert androidSchedulerProvider != null;
        this.androidSchedulerProvider = androidSchedulerProvider;
        assert bookmarkDao != null;
        this.bookmarkDao = bookmarkDao;
        assert bookmarkSyncMapper != null;
        this.bookmarkSyncMapper = bookmarkSyncMapper;
    }

    /**
     * Creates the factory for the BookmarkSyncTask instance
     * @return the BookmarkSyncTask factory
     */
    public static Factory<BookmarkSyncTask> create(Provider<SchedulerFactory> schedulerFactory,
                                                   Provider<AndroidSchedulerProvider> androidSchedulerProvider,
                                                   Provider<BookmarkDao> bookmarkDao,
                                                   Provider<BookmarkSyncMapper> bookmarkSyncMapper) {
        // Providers are passed in the same order in which createBookmarkSync consumes them in get.
        return new ArProviderFactory(schedulerFactory, androidSchedulerProvider, bookmarkDao, bookmarkSyncMapper);
    }
}
