package com.welravel.uma.app.login;

import javax.inject.Provider;

import com.welravel.common.ui.view.DialogFragmentMembersInjector;
import com.welravel.uma.analytics.AdobeAnalyticsManager;
import com.welravel.uma.app.locale.LocaleUpdater;
import com.welravel.uma.utils.RestartHelper;

/**
 * Fills the fragment's injected fields from the providers. The base-class fields come first, then
 * presenter and sessionHelper.
 */
public final class WebLoginDialogFragment_MembersInjector implements dagger.MembersInjector<WebLoginDialogFragment> {
    private final Provider<Boolean> booleanProvider;
    private final Provider<RestartHelper> utilsProvider;
    private final Provider<com.squareup.leakcanary.RefWatcher> busProvider;
    private final Provider<AdobeAnalyticsManager> analyticsProvider;
    private final Provider<OauthHandler> presenterProvider;
    private final Provider<LocaleUpdater> sessionHelperProvider;

    public static dagger.MembersInjector<WebLoginDialogFragment> create(
            Provider<Boolean> booleanProvider,
            Provider<RestartHelper> utilsProvider,
            Provider<com.squareup.leakcanary.RefWatcher> busProvider,
            Provider<AdobeAnalyticsManager> analyticsProvider,
            Provider<OauthHandler> presenterProvider,
            Provider<LocaleUpdater> sessionHelperProvider) {
        return new WebLoginDialogFragment_MembersInjector(
                booleanProvider, utilsProvider, busProvider, analyticsProvider, presenterProvider, sessionHelperProvider);
    }

    @Override
    public void injectMembers(WebLoginDialogFragment instance) {
        if (instance == null) {
            // A null target fails here rather than partway through injection.
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Base dialog fields are set through the shared helper, so the subclass order stays
        // consistent with the base class.
        DialogFragmentMembersInjector.injectDeviceIsPhone(instance, booleanProvider);
        DialogFragmentMembersInjector.injectAppUtils(instance, utilsProvider);
        DialogFragmentMembersInjector.injectAnalytics(instance, busProvider);
        DialogFragmentMembersInjector.injectUmaService(instance, analyticsProvider);
        // A new get() is called on each injection, so the instance scope depends on the provider.
        instance.presenter = presenterProvider.get();
        instance.sessionHelper = sessionHelperProvider.get();
    }

    private WebLoginDialogFragment_MembersInjector(Provider<Boolean> booleanProvider,
                                                   Provider<RestartHelper> utilsProvider,
                                                   Provider<com.squareup.leakcanary.RefWatcher> busProvider,
                                                   Provider<AdobeAnalyticsManager> analyticsProvider,
                                                   Provider<OauthHandler> presenterProvider,
                                                   Provider<LocaleUpdater> sessionHelperProvider) {
        // These checks fire only when assertions are enabled. Otherwise null providers fail later,
        // in injectMembers.
        assert booleanProvider != null;
        this.booleanProvider = booleanProvider;
        assert utilsProvider != null;
        this.utilsProvider = utilsProvider;
        assert busProvider != null;
        this.busProvider = busProvider;
        assert analyticsProvider != null;
        this.analyticsProvider = analyticsProvider;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
        assert sessionHelperProvider != null;
        this.sessionHelperProvider = sessionHelperProvider;
    }
}
