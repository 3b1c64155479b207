/*
 * Creates a new FetchAdvertsUseCase on every get() from three providers: the repository, a
 * SchedulerFactory and a SchedulerProvider. The members injector is applied to each fresh instance
 * before it is handed back. The factory itself holds only the providers and keeps no built
 * instance between calls.
 */
package com.welravel.everywhereadvert.usecase;

import com.welravel.everywhereadvert.advert.api.AdvertRepository;
import com.welravel.uma.concurrent.SchedulerFactory;
import com.welravel.uma.concurrent.SchedulerProvider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class FetchAdvertsUseCaseFactory implements Factory<FetchAdvertsUseCase> {
    private final MembersInjector<FetchAdvertsUseCase> membersInjector;
    private final Provider<AdvertRepository> repositoryProvider;
    private final Provider<SchedulerFactory> schedulerProvider;
    /**
     * Supplies the SchedulerProvider, while the field named schedulerProvider supplies the
     * SchedulerFactory.
     */
    private final Provider<SchedulerProvider> utilsProvider;

    /**
     * Private, so create() is the only way in; the null checks are asserts and vanish when
     * assertions are disabled, so a null provider would fail later at get().
     */
    private FetchAdvertsUseCaseFactory(MembersInjector<FetchAdvertsUseCase> membersInjector, Provider<AdvertRepository> repositoryProvider, Provider<SchedulerFactory> schedulerProvider, Provider<SchedulerProvider> utilsProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
        assert schedulerProvider != null;
        this.schedulerProvider = schedulerProvider;
        assert utilsProvider != null;
        this.utilsProvider = utilsProvider;
    }

    @Override
    public final FetchAdvertsUseCase get() {
        // Arguments are taken from the providers in constructor order: repository,
        // SchedulerFactory, SchedulerProvider.
        return MembersInjectors.injectMembers(this.membersInjector, new FetchAdvertsUseCase(this.repositoryProvider.get(), this.schedulerProvider.get(), this.utilsProvider.get()));
    }

    public static Factory<FetchAdvertsUseCase> create(MembersInjector<FetchAdvertsUseCase> membersInjector, Provider<AdvertRepository> repositoryProvider, Provider<SchedulerFactory> schedulerProvider, Provider<SchedulerProvider> utilsProvider) {
        return new FetchAdvertsUseCaseFactory(membersInjector, repositoryProvider, schedulerProvider, utilsProvider);
    }
}
