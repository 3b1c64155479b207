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
 * Builds a BootstrapFragment's fields from ten providers; every field is fetched fresh from its
 * provider on each injection.
 */
public final class BootstrapMembersInjector implements MembersInjector<BootstrapFragment> {
    private final Provider<RefWatcher> configProvider;
    private final Provider<ConfigurationStep> userConfigProvider;
    private final Provider<UmaSpsLibrary> appConfigProvider;
    private final Provider<LocaleUpdater> sessionProvider;
    private final Provider<BuildInfo> commonProvider;
    private final Provider<BootstrapController> stepsProvider;
    private final Provider<PausableHandler> featureProvider;
    private final Provider<IntentFactory> dispatcherProvider;
    private final Provider<PermissionStringMapper> permissionMapperProvider;
    private final Provider<RestartHelper> utilsProvider;

    @Override
    public final void injectMembers(BootstrapFragment instance) {
        // The cast runs before the null check, so a non-BootstrapFragment argument fails with
        // ClassCastException rather than the null message.
        BootstrapFragment bootstrapFragment = instance;
        if (bootstrapFragment == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // The shared injector fills the base fragment's fields first, before the fragment's
            // own fields are set below.
            InjectableFragmentMembersInjector.injectField(bootstrapFragment, this.configProvider);
            // Field names do not match provider names; each assignment pairs a field with the
            // provider whose type it takes, so keep the pairings when reordering.
            bootstrapFragment.configurationManager = userConfigProvider.get();
            bootstrapFragment.accountManager = appConfigProvider.get();
            bootstrapFragment.territoryManager = sessionProvider.get();
            bootstrapFragment.commonSettings = commonProvider.get();
            bootstrapFragment.presenter = stepsProvider.get();
            bootstrapFragment.uiHandler = featureProvider.get();
            bootstrapFragment.intentFactory = dispatcherProvider.get();
            bootstrapFragment.permissionMapper = permissionMapperProvider.get();
            bootstrapFragment.appUtils = utilsProvider.get();
        }
    }

    /**
     * Private so that instances come only through create; argument order must match the field
     * pairing used in injectMembers.
     */
    private BootstrapMembersInjector(Provider<RefWatcher> configProvider,
                                     Provider<ConfigurationStep> userConfigProvider,
                                     Provider<UmaSpsLibrary> appConfigProvider,
                                     Provider<LocaleUpdater> sessionProvider,
                                     Provider<BuildInfo> commonProvider,
                                     Provider<BootstrapController> stepsProvider,
                                     Provider<PausableHandler> featureProvider,
                                     Provider<IntentFactory> dispatcherProvider,
                                     Provider<PermissionStringMapper> permissionMapperProvider,
                                     Provider<RestartHelper> utilsProvider) {
        // These checks run only when assertions are enabled; otherwise a null provider surfaces
        // later as a NullPointerException inside injectMembers.
        assert configProvider != null;
        this.configProvider = configProvider;
        assert userConfigProvider != null;
        this.userConfigProvider = userConfigProvider;
        assert appConfigProvider != null;
        this.appConfigProvider = appConfigProvider;
        assert sessionProvider != null;
        this.sessionProvider = sessionProvider;
        assert commonProvider != null;
        this.commonProvider = commonProvider;
        assert stepsProvider != null;
        this.stepsProvider = stepsProvider;
        assert featureProvider != null;
        this.featureProvider = featureProvider;
        assert dispatcherProvider != null;
        this.dispatcherProvider = dispatcherProvider;
        assert permissionMapperProvider != null;
        this.permissionMapperProvider = permissionMapperProvider;
        assert utilsProvider != null;
        this.utilsProvider = utilsProvider;
    }

    /**
     * Static factory; passes the providers straight through in the same order as the constructor.
     */
    public static MembersInjector<BootstrapFragment> create(Provider<RefWatcher> configProvider,
                                                            Provider<ConfigurationStep> userConfigProvider,
                                                            Provider<UmaSpsLibrary> appConfigProvider,
                                                            Provider<LocaleUpdater> sessionProvider,
                                                            Provider<BuildInfo> commonProvider,
                                                            Provider<BootstrapController> stepsProvider,
                                                            Provider<PausableHandler> featureProvider,
                                                            Provider<IntentFactory> dispatcherProvider,
                                                            Provider<PermissionStringMapper> permissionMapperProvider,
                                                            Provider<RestartHelper> utilsProvider) {
        return new BootstrapMembersInjector(configProvider, userConfigProvider, appConfigProvider,
                sessionProvider, commonProvider, stepsProvider, featureProvider, dispatcherProvider,
                permissionMapperProvider, utilsProvider);
    }
}
