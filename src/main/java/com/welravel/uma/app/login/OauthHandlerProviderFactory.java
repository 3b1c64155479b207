/*
 * Exposes the OauthHandlerImpl provider as the OauthHandler binding, returning whatever that
 * provider builds.
 */
package com.welravel.uma.app.login;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OauthHandlerProviderFactory implements Factory {
    private final LoginModule module;
    private final Provider<OauthHandlerImpl> oauthHandlerProvider;

    @Override
    public final Object get() {
        // A null from the provider throws a NullPointerException carrying this message instead of
        // being handed on.
        return Preconditions.checkNotNull(oauthHandlerProvider.get(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    private OauthHandlerProviderFactory(LoginModule module,
                                        Provider<OauthHandlerImpl> oauthHandlerProvider) {
        assert module != null;
        this.module = module;
        assert oauthHandlerProvider != null;
        this.oauthHandlerProvider = oauthHandlerProvider;
    }

    /**
     * The only way to obtain this factory, since the constructor is private.
     */
    public static Factory<OauthHandler> create(LoginModule module, Provider<OauthHandlerImpl> oauthHandlerProvider) {
        return new OauthHandlerProviderFactory(module, oauthHandlerProvider);
    }
}
