package com.welravel.uma.app.di;

import a.a.b_2;
import a.a.d;

import com.welravel.uma.app.buttons.factory.UmaButtonListener;
import com.welravel.uma.app.sps.UmaSpsLibrary;

import javax.inject.Provider;

/**
 * Factory for the {@link UmaButtonListener} provided by {@link AppModule}.
 */
public final class ButtonsProvidesFactory implements b_2<UmaButtonListener> {
    private final AppModule module;

    private final Provider<UmaSpsLibrary> provider;

    /**
     * Java asserts only run when assertions are enabled, so with them off a null module or
     * provider is stored without any check.
     */
    private ButtonsProvidesFactory(AppModule module, Provider<UmaSpsLibrary> provider) {
        assert module != null;
        this.module = module;
        assert provider != null;
        this.provider = provider;
    }

    @Override
    public UmaButtonListener get() {
        // The dependency is resolved but not passed to the module.
        provider.get();
        return d.a(AppModule.provideButtonsConfig(), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Each call returns a new factory; nothing is cached between calls.
     */
    public static b_2<UmaButtonListener> create(AppModule module, Provider<UmaSpsLibrary> provider) {
        return new ButtonsProvidesFactory(module, provider);
    }
}
