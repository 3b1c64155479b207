/*
 * Fills the dependency fields of a BootstrapFragment from ten javax.inject Providers, in the shape
 * of a Dagger MembersInjector. The static create factory passes the providers to the private
 * constructor, which asserts that each one is non-null and stores it. injectMembers then rejects a
 * null fragment, hands the RefWatcher provider to InjectableFragmentMembersInjector.injectField,
 * and assigns the remaining nine fields by calling get() on each provider. Providers are held
 * rather than values, so every injectMembers call asks each provider again for its value.
 */
package com.welravel.uma.app.bootstrap;

import dagger.MembersInjector;

import com.welravel.uma.app.IntentFactory;
import com.welravel.uma.app.InjectableFragmentMembersInjector;
import com.welravel.uma.app.bootstrap.controller.BootstrapController;
import com.welravel.uma.app.common.BuildInfo;
import com.welravel.uma.app.common.PausableHandler;
import com.welravel.uma.app.configuration.ConfigurationStep;
import com.welravel.uma.app.locale.LocaleUpdater;
import com.welravel.uma.app.sps.UmaSpsLibrary;
import com.welravel.uma.utils.RestartHelper;
import com.squareup.leakcanary.RefWatcher;

import javax.inject.Provider;

/**
 * Instances are immutable after construction, and create is the only way to obtain one because the
 * constructor is private.
 */
public final class BootstrapMembersInjector implements MembersInjector<BootstrapFragment> {
    private final Provider<RefWatcher> refWatcherProvider;
    private final Provider<ConfigurationStep> userConfigProvider;
    private final Provider<UmaSpsLibrary> umaSpsLibraryProvider;
    private final Provider<LocaleUpdater> localeUpdaterProvider;
    private final Provider<BuildInfo> buildInfoProvider;
    private final Provider<BootstrapController> bootstrapControllerProvider;
    private final Provider<PausableHandler> pausableHandlerProvider;
    private final Provider<IntentFactory> intentFactoryProvider;
    private final Provider<PermissionStringMapper> permissionMapperProvider;
    private final Provider<RestartHelper> restartHelperProvider;

    /**
     * A null fragment throws NullPointerException before any provider is touched, so no partial
     * injection happens. The fields are written directly, so they must stay visible to this
     * package.
     */
    @Override
    public final void injectMembers(BootstrapFragment instance) {
        BootstrapFragment bootstrapFragment = instance;
        if (bootstrapFragment == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // The RefWatcher goes through the shared fragment injector helper rather than a direct
            // assignment. That helper, not this class, decides how it reaches the fragment, and it
            // runs before the fragment-specific fields.
            InjectableFragmentMembersInjector.injectField(bootstrapFragment, this.refWatcherProvider);
            // Each assignment pairs a field with the provider whose type it takes, so keep the
            // pairings when reordering.
            bootstrapFragment.configurationStep = userConfigProvider.get();
            bootstrapFragment.spsLibrary = umaSpsLibraryProvider.get();
            bootstrapFragment.localeUpdater = localeUpdaterProvider.get();
            bootstrapFragment.buildInfo = buildInfoProvider.get();
            // Here the field name and the provided type differ: presenter takes the
            // BootstrapController, and uiHandler below takes the PausableHandler.
            bootstrapFragment.presenter = bootstrapControllerProvider.get();
            bootstrapFragment.uiHandler = pausableHandlerProvider.get();
            bootstrapFragment.intentFactory = intentFactoryProvider.get();
            bootstrapFragment.permissionMapper = permissionMapperProvider.get();
            bootstrapFragment.restartHelper = restartHelperProvider.get();
        }
    }

    /**
     * Each assert guards one provider. With Java assertions disabled, which they are unless the
     * runtime enables them, a null provider is stored silently and fails only when injectMembers
     * calls get() on it.
     */
    private BootstrapMembersInjector(Provider<RefWatcher> refWatcherProvider,
                                     Provider<ConfigurationStep> userConfigProvider,
                                     Provider<UmaSpsLibrary> umaSpsLibraryProvider,
                                     Provider<LocaleUpdater> localeUpdaterProvider,
                                     Provider<BuildInfo> buildInfoProvider,
                                     Provider<BootstrapController> bootstrapControllerProvider,
                                     Provider<PausableHandler> pausableHandlerProvider,
                                     Provider<IntentFactory> intentFactoryProvider,
                                     Provider<PermissionStringMapper> permissionMapperProvider,
                                     Provider<RestartHelper> restartHelperProvider) {
        assert refWatcherProvider != null;
        this.refWatcherProvider = refWatcherProvider;
        assert userConfigProvider != null;
        this.userConfigProvider = userConfigProvider;
        assert umaSpsLibraryProvider != null;
        this.umaSpsLibraryProvider = umaSpsLibraryProvider;
        assert localeUpdaterProvider != null;
        this.localeUpdaterProvider = localeUpdaterProvider;
        assert buildInfoProvider != null;
        this.buildInfoProvider = buildInfoProvider;
        assert bootstrapControllerProvider != null;
        this.bootstrapControllerProvider = bootstrapControllerProvider;
        assert pausableHandlerProvider != null;
        this.pausableHandlerProvider = pausableHandlerProvider;
        assert intentFactoryProvider != null;
        this.intentFactoryProvider = intentFactoryProvider;
        assert permissionMapperProvider != null;
        this.permissionMapperProvider = permissionMapperProvider;
        assert restartHelperProvider != null;
        this.restartHelperProvider = restartHelperProvider;
    }

    /**
     * Forwards the ten providers unchanged and in the same order. Because each has a distinct
     * Provider type, a misordered argument fails to compile.
     */
    public static MembersInjector<BootstrapFragment> create(Provider<RefWatcher> refWatcherProvider,
                                                            Provider<ConfigurationStep> userConfigProvider,
                                                            Provider<UmaSpsLibrary> umaSpsLibraryProvider,
                                                            Provider<LocaleUpdater> localeUpdaterProvider,
                                                            Provider<BuildInfo> buildInfoProvider,
                                                            Provider<BootstrapController> bootstrapControllerProvider,
                                                            Provider<PausableHandler> pausableHandlerProvider,
                                                            Provider<IntentFactory> intentFactoryProvider,
                                                            Provider<PermissionStringMapper> permissionMapperProvider,
                                                            Provider<RestartHelper> restartHelperProvider) {
        return new BootstrapMembersInjector(refWatcherProvider, userConfigProvider, umaSpsLibraryProvider,
                localeUpdaterProvider, buildInfoProvider, bootstrapControllerProvider, pausableHandlerProvider, intentFactoryProvider,
                permissionMapperProvider, restartHelperProvider);
    }
}
