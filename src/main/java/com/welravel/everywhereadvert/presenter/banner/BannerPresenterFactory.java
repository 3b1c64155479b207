/*
 * Dagger-style factory: get builds a BannerPresenter from the two providers' current values, then
 * runs the members injector on it before returning it.
 */
package com.welravel.everywhereadvert.presenter.banner;

import com.welravel.everywhereadvert.usecase.DeleteAdvertUseCase;
import com.welravel.everywhereadvert.usecase.FetchAdvertsUseCase;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class BannerPresenterFactory implements Factory<BannerPresenter> {
    private final MembersInjector<BannerPresenter> membersInjector;
    private final Provider<FetchAdvertsUseCase> trackerProvider;
    private final Provider<DeleteAdvertUseCase> eventDispatcherProvider;

    @Override
    public BannerPresenter get() {
        // A new presenter is built on every call; whether its use cases are shared depends on what
        // the providers return.
        return MembersInjectors.injectMembers(
                membersInjector,
                new BannerPresenter(
                        trackerProvider.get(),
                        eventDispatcherProvider.get()));
    }

    private BannerPresenterFactory(
            MembersInjector<BannerPresenter> membersInjector,
            Provider<FetchAdvertsUseCase> trackerProvider,
            Provider<DeleteAdvertUseCase> eventDispatcherProvider) {
        // These asserts only run with assertions enabled; otherwise a null provider is kept and
        // fails later in get with NullPointerException.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert trackerProvider != null;
        this.trackerProvider = trackerProvider;
        assert eventDispatcherProvider != null;
        this.eventDispatcherProvider = eventDispatcherProvider;
    }

    /**
     * Public entry point for building the factory; the constructor stays private.
     */
    public static Factory<BannerPresenter> create(
            MembersInjector<BannerPresenter> membersInjector,
            Provider<FetchAdvertsUseCase> trackerProvider,
            Provider<DeleteAdvertUseCase> eventDispatcherProvider) {
        return new BannerPresenterFactory(
                membersInjector, trackerProvider, eventDispatcherProvider);
    }
}
