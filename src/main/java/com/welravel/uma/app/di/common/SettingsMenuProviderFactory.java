/*
 * Dagger factory for SettingsMenuProvider: create stores the module and a configuration provider,
 * and each get() hands that same unresolved provider to a new SettingsMenuProvider. All
 * SettingsMenuProviders built by one factory therefore share one configuration source while being
 * distinct objects.
 */
package com.welravel.uma.app.di.common;

import com.welravel.uma.app.configuration.model.UmaConfigurationModel;
import com.welravel.uma.app.settings.SettingsMenuProvider;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory that builds a new SettingsMenuProvider on every get() call. The module field is
 * stored but never read here.
 */
public final class SettingsMenuProviderFactory implements Factory<SettingsMenuProvider> {
    private final CommonModule module;
    private final Provider<UmaConfigurationModel> configProvider;

    @Override
    public final SettingsMenuProvider get() {
        // The provider itself is handed over, not a resolved value, so the configuration is looked
        // up only when SettingsMenuProvider asks for it.
        // A freshly constructed object is never null, so this check cannot fail. It only keeps the
        // @Provides contract.
        return Preconditions.checkNotNull(new SettingsMenuProvider(this.configProvider), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * The asserts catch null arguments only when assertions are enabled. Otherwise a null provider
     * is stored and passed on to SettingsMenuProvider without any check.
     */
    private SettingsMenuProviderFactory(CommonModule commonModule, Provider<UmaConfigurationModel> provider) {
        assert commonModule != null;
        this.module = commonModule;
        assert provider != null;
        this.configProvider = provider;
    }

    public static Factory<SettingsMenuProvider> create(CommonModule commonModule, Provider<UmaConfigurationModel> provider) {
        return new SettingsMenuProviderFactory(commonModule, provider);
    }
}
