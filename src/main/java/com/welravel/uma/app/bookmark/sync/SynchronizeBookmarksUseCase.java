/*
 * Builds the reactive stream that synchronises bookmarks, choosing one of three outcomes from
 * feature flags and sign-in state. If suppression applies, or if the user is signed in with
 * bookmarking off, the stream emits a single true and does nothing else. A signed-in user with
 * bookmarking on first gets bookmarks fetched since the repository's last-written timestamp, then
 * a trim using the page index and size of a freshly built search context. A signed-out user gets
 * an error stream carrying a ClockException. The constructor passes SchedulerType.IO to the base
 * class.
 */
package com.welravel.uma.app.bookmark.sync;

import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.bookmark.repository.BookmarkRepository;
import com.welravel.uma.app.login.LoginView;
import com.welravel.uma.app.search.SearchContext;
import com.welravel.uma.app.error.ClockException;
import com.welravel.uma.concurrent.SchedulerFactory;
import com.welravel.uma.concurrent.SchedulerProvider;
import com.welravel.uma.usecase.BaseUseCase;
import com.welravel.uma.usecase.SchedulerType;
import com.welravel.uma.ethanbox.boxhistory.BoxTypeChecker;

import io.reactivex.Observable;

import javax.inject.Named;

public final class SynchronizeBookmarksUseCase extends BaseUseCase {
    private SearchContext.SearchContextBuilder accountProvider;
    private boolean bookmarkingEnabled;
    private BookmarkRepository bookmarkStore;
    private final AppFeatures appFeatures;
    private final BoxTypeChecker ethanBoxSettings;
    private final LoginView loginManager;

    @Override
    public Observable buildObservable(Object ignored) {
        new StringBuilder("Executing SynchronizeBookmarksUseCase featureFlag=")
                .append(this.bookmarkingEnabled)
                .append(", isSignedIn=")
                .append(this.loginManager.isLoggedIn());
        // Suppression needs both the feature flag and a box that is not a plus wing. It is checked
        // before sign-in, so a signed-out user on a suppressed setup still gets true rather than
        // an error.
        boolean supressBookmarksWithCalendarEnabledFlag =
                appFeatures.shouldSuppressBookmarks() && !this.ethanBoxSettings.isPlusWing();
        Observable observable;
        if (supressBookmarksWithCalendarEnabledFlag) {
            observable = Observable.just(true);
        } else if (loginManager.isLoggedIn()) {
            if (this.bookmarkingEnabled) {
                // The search context is built each time the stream is assembled, and its pageIndex
                // and pageSize are read straight away.
                SearchContext builtSearchContext = this.accountProvider.build();
                // Both inner observables are created here, but concat subscribes to the trim only
                // after the fetch completes. An error from the fetch ends the stream before the
                // trim is subscribed.
                observable = Observable.concat(
                    bookmarkStore.fetchBookmarksSince(bookmarkStore.getLastWrittenTimestamp()),
                    bookmarkStore.trimBookmarks(builtSearchContext.pageIndex, builtSearchContext.pageSize)
                );
            } else {
                observable = Observable.just(true);
            }
        } else {
            // Signed-out execution fails instead of completing, so subscribers have to handle the
            // ClockException.
            observable = Observable.error(new ClockException());
        }
        return observable;
    }

    public SynchronizeBookmarksUseCase(SchedulerFactory schedulerFactory,
            SchedulerProvider schedulerProvider,
            BookmarkRepository bookmarkStore,
            @Named(value = "globalBookmarkingEnabled") boolean bookmarkingEnabled,
            SearchContext.SearchContextBuilder accountProvider,
            LoginView loginManager,
            AppFeatures appFeatures,
            BoxTypeChecker ethanBoxSettings) {
        super(SchedulerType.IO, schedulerFactory, schedulerProvider);
        this.bookmarkStore = bookmarkStore;
        this.bookmarkingEnabled = bookmarkingEnabled;
        this.accountProvider = accountProvider;
        this.loginManager = loginManager;
        this.appFeatures = appFeatures;
        this.ethanBoxSettings = ethanBoxSettings;
    }
}
