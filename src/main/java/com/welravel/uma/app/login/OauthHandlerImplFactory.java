/*
 * Builds a fresh OauthHandlerImpl on each get(). It pulls the exchange client, SPS configuration,
 * territory storage and cookie wrapper from their providers and passes them to the constructor. It
 * then runs the members injector over the new object before returning it, so no instance is shared
 * between calls.
 */
package com.welravel.uma.app.login;

import com.welravel.bootstrap.uma.steps.territory.model.TerritoryStorage;
import com.welravel.uma.app.configuration.model.SpsConfiguration;
import com.welravel.uma.ethan.api.client.ExchangeTokenClient;
import com.welravel.uma.utils.CookieManagerWrapper;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class OauthHandlerImplFactory implements Factory {
    /**
     * Applied after construction, so anything it injects is set after the constructor has run.
     */
    private final MembersInjector<OauthHandlerImpl> membersInjector;
    private final Provider<ExchangeTokenClient> exchangeTokenClientProvider;
    private final Provider<SpsConfiguration> configurationProvider;
    private final Provider<TerritoryStorage> territoryStorageProvider;
    private final Provider<CookieManagerWrapper> cookieManagerWrapperProvider;

    @Override
    public final Object get() {
        // MembersInjectors.injectMembers runs the injector on the instance and returns that same
        // instance.
        return MembersInjectors.injectMembers(membersInjector, new OauthHandlerImpl(exchangeTokenClientProvider.get(),
                configurationProvider.get(), territoryStorageProvider.get(), cookieManagerWrapperProvider.get()));
    }

    private OauthHandlerImplFactory(MembersInjector<OauthHandlerImpl> membersInjector,
                                    Provider<ExchangeTokenClient> exchangeTokenClientProvider,
                                    Provider<SpsConfiguration> configurationProvider,
                                    Provider<TerritoryStorage> territoryStorageProvider,
                                    Provider<CookieManagerWrapper> cookieManagerWrapperProvider) {
        // These checks run only when assertions are enabled; otherwise null providers would fail
        // later, inside get().
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert exchangeTokenClientProvider != null;
        this.exchangeTokenClientProvider = exchangeTokenClientProvider;
        assert configurationProvider != null;
        this.configurationProvider = configurationProvider;
        assert territoryStorageProvider != null;
        this.territoryStorageProvider = territoryStorageProvider;
        assert cookieManagerWrapperProvider != null;
        this.cookieManagerWrapperProvider = cookieManagerWrapperProvider;
    }

    /**
     * The only way to obtain this factory, since the constructor is private.
     */
    public static Factory<OauthHandlerImpl> create(MembersInjector<OauthHandlerImpl> membersInjector,
                                                   Provider<ExchangeTokenClient> exchangeTokenClientProvider,
                                                   Provider<SpsConfiguration> configurationProvider,
                                                   Provider<TerritoryStorage> territoryStorageProvider,
                                                   Provider<CookieManagerWrapper> cookieManagerWrapperProvider) {
        return new OauthHandlerImplFactory(membersInjector, exchangeTokenClientProvider, configurationProvider,
                territoryStorageProvider, cookieManagerWrapperProvider);
    }
}
