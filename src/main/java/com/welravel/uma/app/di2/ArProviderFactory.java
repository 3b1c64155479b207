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
    /**
     * Each Provider is asked for a value on every get() call, so this factory keeps no cached
     * BookmarkSyncTask.
     */
    private final Provider<SchedulerFactory> config;
    private final Provider<AndroidSchedulerProvider> deviceInfo;
    private final Provider<BookmarkDao> contentSource;
    private final Provider<BookmarkSyncMapper> arSource;

    /**
     * Builds a task from the four providers in the order PlayerModule.createAdRequester expects
     * them.
     */
    @Override
    public final BookmarkSyncTask get() {
        // A null result from the module method throws NullPointerException with this message
        // instead of being handed to the dependant.
        return Preconditions.checkNotNull(PlayerModule.createBookmarkSync(config.get(),
                        deviceInfo.get(),
                        contentSource.get(),
                        arSource.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * The asserts only run when assertions are enabled, so a null provider may otherwise surface
     * later, on the first get().
     */
    private ArProviderFactory(Provider<SchedulerFactory> config,
                              Provider<AndroidSchedulerProvider> deviceInfo,
                              Provider<BookmarkDao> contentSource,
                              Provider<BookmarkSyncMapper> arSource) {
        assert config != null;
        this.config = config;
        assert deviceInfo != null;
        this.deviceInfo = deviceInfo;
        assert contentSource != null;
        this.contentSource = contentSource;
        assert arSource != null;
        this.arSource = arSource;
    }

    /**
     * Creates the factory for the BookmarkSyncTask instance
     * @return the BookmarkSyncTask factory
     */
    public static Factory<BookmarkSyncTask> create(Provider<SchedulerFactory> config,
                                                   Provider<AndroidSchedulerProvider> deviceInfo,
                                                   Provider<BookmarkDao> contentSource,
                                                   Provider<BookmarkSyncMapper> arSource) {
        // This is the only way to build the factory, because the constructor is private.
        return new ArProviderFactory(config, deviceInfo, contentSource, arSource);
    }
}
