/*
 * Dagger-style factory for InAppPresenter: each get pulls one value from each of six providers in
 * constructor order, builds a new presenter and runs the members injector on it. Providers are
 * kept as given and queried on every call, so values such as network type and orientation are read
 * afresh for each presenter rather than captured when the factory is made.
 */
package com.welravel.everywhereadvert.presenter.inapp;

import com.welravel.everywhereadvert.advert.model.NetworkType;
import com.welravel.everywhereadvert.advert.model.Orientation;
import com.welravel.everywhereadvert.usecase.DeleteAdvertUseCase;
import com.welravel.everywhereadvert.usecase.SaveAdvertUseCase;
import com.welravel.uma.concurrent.SchedulerProvider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class InAppPresenterFactory implements Factory<InAppPresenter> {
    private final MembersInjector<InAppPresenter> membersInjector;
    private final Provider<SaveAdvertUseCase> trackerProvider;
    private final Provider<DeleteAdvertUseCase> eventDispatcherProvider;
    private final Provider<NetworkType> networkTypeProvider;
    /**
     * The presenter accepts a null user id from this provider.
     */
    private final Provider<String> userIdProvider;
    private final Provider<Orientation> orientationProvider;
    /**
     * Supplies the scheduler on which the presenter's countdown delivers its ticks.
     */
    private final Provider<SchedulerProvider> schedulerProvider;

    @Override
    public final InAppPresenter get() {
        // Sits in the same package as InAppPresenter, which lets it call that class's
        // package-private constructor.
        return MembersInjectors.injectMembers(
                membersInjector,
                new InAppPresenter(
                        trackerProvider.get(), eventDispatcherProvider.get(), networkTypeProvider.get(),
                        userIdProvider.get(), orientationProvider.get(), schedulerProvider.get()));
    }

    private InAppPresenterFactory(
            MembersInjector<InAppPresenter> membersInjector,
            Provider<SaveAdvertUseCase> trackerProvider,
            Provider<DeleteAdvertUseCase> eventDispatcherProvider,
            Provider<NetworkType> networkTypeProvider,
            Provider<String> userIdProvider,
            Provider<Orientation> orientationProvider,
            Provider<SchedulerProvider> schedulerProvider) {
        // Each assert only runs with assertions enabled; without them a null provider is stored
        // and get fails with NullPointerException.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert trackerProvider != null;
        this.trackerProvider = trackerProvider;
        assert eventDispatcherProvider != null;
        this.eventDispatcherProvider = eventDispatcherProvider;
        assert networkTypeProvider != null;
        this.networkTypeProvider = networkTypeProvider;
        assert userIdProvider != null;
        this.userIdProvider = userIdProvider;
        assert orientationProvider != null;
        this.orientationProvider = orientationProvider;
        assert schedulerProvider != null;
        this.schedulerProvider = schedulerProvider;
    }

    /**
     * Static entry point; the constructor is private, so factories are only made here.
     */
    public static Factory<InAppPresenter> create(
            MembersInjector<InAppPresenter> membersInjector,
            Provider<SaveAdvertUseCase> trackerProvider,
            Provider<DeleteAdvertUseCase> eventDispatcherProvider,
            Provider<NetworkType> networkTypeProvider,
            Provider<String> userIdProvider,
            Provider<Orientation> orientationProvider,
            Provider<SchedulerProvider> schedulerProvider) {
        return new InAppPresenterFactory(
                membersInjector, trackerProvider, eventDispatcherProvider, networkTypeProvider,
                userIdProvider, orientationProvider, schedulerProvider);
    }
}
