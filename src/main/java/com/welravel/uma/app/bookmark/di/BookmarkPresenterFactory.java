package com.welravel.uma.app.bookmark.di;

import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.bookmark.repository.BookmarkRepository;
import com.welravel.uma.app.bookmark.sync.SynchronizeBookmarksUseCase;
import com.welravel.uma.app.login.LoginView;
import com.welravel.uma.app.search.SearchContext.SearchContextBuilder;
import com.welravel.uma.ethanbox.boxhistory.BoxTypeChecker;
import com.welravel.uma.di.AndroidSchedulerProvider;
import com.welravel.uma.concurrent.SchedulerFactory;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Builds a new SynchronizeBookmarksUseCase on every get() call; nothing is cached here, so any
 * sharing of instances has to come from the providers handed in.
 */
public final class BookmarkPresenterFactory implements Factory<SynchronizeBookmarksUseCase> {
    private final BookmarkModule module;
    private final Provider<AndroidSchedulerProvider> dataProvider;
    private final Provider<SchedulerFactory> clockProvider;
    private final Provider<BookmarkRepository> bookmarkManagerProvider;
    private final Provider<Boolean> enabledProvider;
    private final Provider<SearchContextBuilder> repositoryProvider;
    private final Provider<LoginView> userProvider;
    private final Provider<AppFeatures> configProvider;
    private final Provider<BoxTypeChecker> eventProvider;

    /**
     * Every provider is required. The asserts only fire when assertions are enabled, so with them
     * off a null provider fails later, at the first get().
     */
    private BookmarkPresenterFactory(BookmarkModule module, Provider<AndroidSchedulerProvider> dataProvider, Provider<SchedulerFactory> clockProvider, Provider<BookmarkRepository> bookmarkManagerProvider, Provider<Boolean> enabledProvider, Provider<SearchContextBuilder> repositoryProvider, Provider<LoginView> userProvider, Provider<AppFeatures> configProvider, Provider<BoxTypeChecker> eventProvider) {
        assert module != null;
        this.module = module;
        assert dataProvider != null;
        this.dataProvider = dataProvider;
        assert clockProvider != null;
        this.clockProvider = clockProvider;
        assert bookmarkManagerProvider != null;
        this.bookmarkManagerProvider = bookmarkManagerProvider;
        assert enabledProvider != null;
        this.enabledProvider = enabledProvider;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
        assert userProvider != null;
        this.userProvider = userProvider;
        assert configProvider != null;
        this.configProvider = configProvider;
        assert eventProvider != null;
        this.eventProvider = eventProvider;
    }

    /**
     * All providers are resolved on each call, in declaration order, before the use case is
     * constructed, so a provider that throws stops construction before any later provider is
     * touched.
     */
    @Override
    public SynchronizeBookmarksUseCase get() {
        AndroidSchedulerProvider data = dataProvider.get();
        SchedulerFactory clock = clockProvider.get();
        BookmarkRepository bookmarkManager = bookmarkManagerProvider.get();
        // Unboxing fails with a NullPointerException if the Boolean provider yields null; the flag
        // has no default.
        boolean enabled = enabledProvider.get().booleanValue();
        SearchContextBuilder repository = repositoryProvider.get();
        LoginView user = userProvider.get();
        AppFeatures config = configProvider.get();
        BoxTypeChecker event = eventProvider.get();
        // The first two arguments are passed in swapped order compared with the fields: the
        // SchedulerFactory goes first, then the AndroidSchedulerProvider. Keep this order if the
        // constructor signature changes.
        return Preconditions.checkNotNull(new SynchronizeBookmarksUseCase(clock, data, bookmarkManager, enabled, repository, user, config, event),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static entry point; the constructor is private, so this is the only way to obtain the
     * factory.
     */
    public static Factory<SynchronizeBookmarksUseCase> create(BookmarkModule module, Provider<AndroidSchedulerProvider> dataProvider, Provider<SchedulerFactory> clockProvider, Provider<BookmarkRepository> bookmarkManagerProvider, Provider<Boolean> enabledProvider, Provider<SearchContextBuilder> repositoryProvider, Provider<LoginView> userProvider, Provider<AppFeatures> configProvider, Provider<BoxTypeChecker> eventProvider) {
        return new BookmarkPresenterFactory(module, dataProvider, clockProvider, bookmarkManagerProvider, enabledProvider, repositoryProvider, userProvider, configProvider, eventProvider);
    }
}
