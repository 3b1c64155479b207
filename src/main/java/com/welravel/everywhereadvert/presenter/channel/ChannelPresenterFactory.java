/*
 * Dagger-style factory that builds a new ChannelPresenter on each get call from the loader
 * provider, then passes it through the members injector.
 */
package com.welravel.everywhereadvert.presenter.channel;

import com.welravel.everywhereadvert.usecase.ObserveAdvertsUseCase;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ChannelPresenterFactory implements Factory<ChannelPresenter> {
    private final MembersInjector<ChannelPresenter> membersInjector;
    private final Provider<ObserveAdvertsUseCase> loaderProvider;

    @Override
    public final ChannelPresenter get() {
        // Sits in the same package, which lets it reach ChannelPresenter's package-private
        // constructor.
        return MembersInjectors.injectMembers(
                membersInjector,
                new ChannelPresenter(
                        loaderProvider.get()));
    }

    private ChannelPresenterFactory(
            MembersInjector<ChannelPresenter> membersInjector,
            Provider<ObserveAdvertsUseCase> loaderProvider) {
        // Checked only when assertions are enabled; otherwise a null provider fails later in get.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert loaderProvider != null;
        this.loaderProvider = loaderProvider;
    }

    /**
     * Static entry point; the constructor is private.
     */
    public static Factory<ChannelPresenter> create(
            MembersInjector<ChannelPresenter> membersInjector,
            Provider<ObserveAdvertsUseCase> loaderProvider) {
        return new ChannelPresenterFactory(membersInjector, loaderProvider);
    }
}
