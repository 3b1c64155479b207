/*
 * Supplies a SynchronizeBookmarksUseCase through Dagger's Factory interface. The constructor is
 * private, so create is the only way to build one; it stores nine dependencies and calls none of
 * them. Each get() call pulls one value from every provider and builds a new use case from them.
 * Nothing is cached here, so whether collaborators are shared between use cases depends entirely
 * on the providers passed in.
 */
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

public final class BookmarkPresenterFactory implements Factory<SynchronizeBookmarksUseCase> {
    private final BookmarkModule module;
    private final Provider<AndroidSchedulerProvider> androidSchedulerProviderProvider;
    private final Provider<SchedulerFactory> schedulerFactoryProvider;
    private final Provider<BookmarkRepository> bookmarkManagerProvider;
    /**
     * Holds a boxed flag that get() unboxes, so a provider that yields null makes get() throw a
     * NullPointerException before the use case is built.
     */
    private final Provider<Boolean> enabledProvider;
    private final Provider<SearchContextBuilder> searchContextBuilderProvider;
    private final Provider<LoginView> loginViewProvider;
    private final Provider<AppFeatures> appFeaturesProvider;
    private final Provider<BoxTypeChecker> boxTypeCheckerProvider;

    /**
     * The assert checks run only when Java assertions are enabled. Without them a null provider is
     * accepted here and the failure appears later, as a NullPointerException on the first get().
     */
    private BookmarkPresenterFactory(BookmarkModule module, Provider<AndroidSchedulerProvider> androidSchedulerProviderProvider, Provider<SchedulerFactory> schedulerFactoryProvider, Provider<BookmarkRepository> bookmarkManagerProvider, Provider<Boolean> enabledProvider, Provider<SearchContextBuilder> searchContextBuilderProvider, Provider<LoginView> loginViewProvider, Provider<AppFeatures> appFeaturesProvider, Provider<BoxTypeChecker> boxTypeCheckerProvider) {
        assert module != null;
        this.module = module;
        assert androidSchedulerProviderProvider != null;
        this.androidSchedulerProviderProvider = androidSchedulerProviderProvider;
        assert schedulerFactoryProvider != null;
        this.schedulerFactoryProvider = schedulerFactoryProvider;
        assert bookmarkManagerProvider != null;
        this.bookmarkManagerProvider = bookmarkManagerProvider;
        assert enabledProvider != null;
        this.enabledProvider = enabledProvider;
        assert searchContextBuilderProvider != null;
        this.searchContextBuilderProvider = searchContextBuilderProvider;
        assert loginViewProvider != null;
        this.loginViewProvider = loginViewProvider;
        assert appFeaturesProvider != null;
        this.appFeaturesProvider = appFeaturesProvider;
        assert boxTypeCheckerProvider != null;
        this.boxTypeCheckerProvider = boxTypeCheckerProvider;
    }

    @Override
    public SynchronizeBookmarksUseCase get() {
        // Every provider is asked in this fixed order on each call, so any side effects or
        // exceptions from the providers happen in this order, all before the constructor runs.
        AndroidSchedulerProvider data = androidSchedulerProviderProvider.get();
        SchedulerFactory clock = schedulerFactoryProvider.get();
        BookmarkRepository bookmarkManager = bookmarkManagerProvider.get();
        boolean enabled = enabledProvider.get().booleanValue();
        SearchContextBuilder repository = searchContextBuilderProvider.get();
        LoginView user = loginViewProvider.get();
        AppFeatures appFeatures = appFeaturesProvider.get();
        BoxTypeChecker event = boxTypeCheckerProvider.get();
        // Arguments follow the use case's constructor, not the fetch order above: the
        // SchedulerFactory goes first and the AndroidSchedulerProvider second, with the unboxed
        // flag fourth.
        return Preconditions.checkNotNull(new SynchronizeBookmarksUseCase(clock, data, bookmarkManager, enabled, repository, user, appFeatures, event),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * The arguments are only stored here, so no provider is called until get() runs.
     */
    public static Factory<SynchronizeBookmarksUseCase> create(BookmarkModule module, Provider<AndroidSchedulerProvider> androidSchedulerProviderProvider, Provider<SchedulerFactory> schedulerFactoryProvider, Provider<BookmarkRepository> bookmarkManagerProvider, Provider<Boolean> enabledProvider, Provider<SearchContextBuilder> searchContextBuilderProvider, Provider<LoginView> loginViewProvider, Provider<AppFeatures> appFeaturesProvider, Provider<BoxTypeChecker> boxTypeCheckerProvider) {
        return new BookmarkPresenterFactory(module, androidSchedulerProviderProvider, schedulerFactoryProvider, bookmarkManagerProvider, enabledProvider, searchContextBuilderProvider, loginViewProvider, appFeaturesProvider, boxTypeCheckerProvider);
    }
}
