package com.welravel.uma.app.di;

import a.a.b_2;
import a.a.d;

import android.content.Context;

import com.welravel.uma.app.error22.ErrorMapper;
import com.welravel.uma.app.login.VaultStore;

import javax.inject.Provider;

/**
 * Factory for the {@link ErrorMapper} provided by {@link AppModule}.
 */
public final class LoginProvidesFactory implements b_2<ErrorMapper> {
    private final AppModule module;

    private final Provider<Context> contextProvider;

    private final Provider<VaultStore> loginProvider;

    /**
     * All three arguments are required; the asserts only check them when assertions are enabled.
     */
    private LoginProvidesFactory(AppModule module, Provider<Context> contextProvider,
            Provider<VaultStore> loginProvider) {
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert loginProvider != null;
        this.loginProvider = loginProvider;
    }

    @Override
    public ErrorMapper get() {
        // The Context is fetched before the VaultStore, and both are fetched anew on every get.
        return d.a(AppModule.provideLoginManager(contextProvider.get(),
                loginProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static b_2<ErrorMapper> create(AppModule module, Provider<Context> contextProvider,
            Provider<VaultStore> loginProvider) {
        return new LoginProvidesFactory(module, contextProvider, loginProvider);
    }
}
