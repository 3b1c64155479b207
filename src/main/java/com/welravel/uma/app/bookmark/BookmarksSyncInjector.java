/*
 * Dagger members injector for BookmarksSynchronizationService that fills the service's
 * synchronizer and state fields from the two providers passed to create. Each injectMembers call
 * asks both providers again, so which instances the service gets depends on how the providers are
 * scoped.
 */
package com.welravel.uma.app.bookmark;

import com.welravel.uma.app.bookmark.sync.SynchronizeBookmarksUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BookmarksSyncInjector implements MembersInjector<BookmarksSynchronizationService> {
    private final Provider<SynchronizeBookmarksUseCase> synchronizerProvider;

    private final Provider<BookmarkSyncState> stateProvider;

    @Override
    public final void injectMembers(BookmarksSynchronizationService instance) {
        // A null target fails at once with a NullPointerException rather than leaving fields
        // unset.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.synchronizer = synchronizerProvider.get();
            instance.state = stateProvider.get();
        }
    }

    private BookmarksSyncInjector(Provider<SynchronizeBookmarksUseCase> synchronizerProvider, Provider<BookmarkSyncState> stateProvider) {
        super();
        // These asserts only run when the JVM has assertions enabled; otherwise a null provider
        // shows up only when injectMembers calls get on it.
        assert synchronizerProvider != null;
        this.synchronizerProvider = synchronizerProvider;
        assert stateProvider != null;
        this.stateProvider = stateProvider;
    }

    public static MembersInjector<BookmarksSynchronizationService> create(Provider<SynchronizeBookmarksUseCase> synchronizerProvider, Provider<BookmarkSyncState> stateProvider) {
        return new BookmarksSyncInjector(synchronizerProvider, stateProvider);
    }
}
