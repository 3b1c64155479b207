/*
 * Called with a WebLoginDialogFragment, injectMembers rejects null and fills that fragment's
 * injected fields. create forwards the six providers to the private constructor in the same order.
 * The four base-class providers go to DialogFragmentMembersInjector unresolved, while the
 * OauthHandler and LocaleUpdater providers are read with get() on each injection.
 */
package com.welravel.uma.app.login;

import javax.inject.Provider;

import com.welravel.common.ui.view.DialogFragmentMembersInjector;
import com.welravel.uma.analytics.AdobeAnalyticsManager;
import com.welravel.uma.app.locale.LocaleUpdater;
import com.welravel.uma.utils.RestartHelper;

/**
 * Fills the fragment's injected fields from the providers. The base-class fields come first, then
 * presenter and localeUpdater.
 */
public final class WebLoginDialogFragment_MembersInjector implements dagger.MembersInjector<WebLoginDialogFragment> {
    private final Provider<Boolean> booleanProvider;
    private final Provider<RestartHelper> restartHelperProvider;
    private final Provider<com.squareup.leakcanary.RefWatcher> refWatcherProvider;
    private final Provider<AdobeAnalyticsManager> analyticsProvider;
    private final Provider<OauthHandler> oauthHandlerProvider;
    private final Provider<LocaleUpdater> localeUpdaterProvider;

    /**
     * Parameters are positional, so the argument order must match this list exactly.
     */
    public static dagger.MembersInjector<WebLoginDialogFragment> create(
            Provider<Boolean> booleanProvider,
            Provider<RestartHelper> restartHelperProvider,
            Provider<com.squareup.leakcanary.RefWatcher> refWatcherProvider,
            Provider<AdobeAnalyticsManager> analyticsProvider,
            Provider<OauthHandler> oauthHandlerProvider,
            Provider<LocaleUpdater> localeUpdaterProvider) {
        return new WebLoginDialogFragment_MembersInjector(
                booleanProvider, restartHelperProvider, refWatcherProvider, analyticsProvider, oauthHandlerProvider, localeUpdaterProvider);
    }

    @Override
    public void injectMembers(WebLoginDialogFragment instance) {
        // Rejects a null fragment before any provider is read.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Pairs are positional: refWatcherProvider goes to injectAnalytics and analyticsProvider
        // to injectUmaService.
        DialogFragmentMembersInjector.injectDeviceIsPhone(instance, booleanProvider);
        DialogFragmentMembersInjector.injectAppUtils(instance, restartHelperProvider);
        DialogFragmentMembersInjector.injectAnalytics(instance, refWatcherProvider);
        DialogFragmentMembersInjector.injectUmaService(instance, analyticsProvider);
        // get() runs on every injection; whether the instance is shared depends on the provider's
        // scope.
        instance.presenter = oauthHandlerProvider.get();
        instance.localeUpdater = localeUpdaterProvider.get();
    }

    private WebLoginDialogFragment_MembersInjector(Provider<Boolean> booleanProvider,
                                                   Provider<RestartHelper> restartHelperProvider,
                                                   Provider<com.squareup.leakcanary.RefWatcher> refWatcherProvider,
                                                   Provider<AdobeAnalyticsManager> analyticsProvider,
                                                   Provider<OauthHandler> oauthHandlerProvider,
                                                   Provider<LocaleUpdater> localeUpdaterProvider) {
        // Java assert only runs when assertions are enabled, so otherwise a null provider is
        // stored and fails later on get().
        assert booleanProvider != null;
        this.booleanProvider = booleanProvider;
        assert restartHelperProvider != null;
        this.restartHelperProvider = restartHelperProvider;
        assert refWatcherProvider != null;
        this.refWatcherProvider = refWatcherProvider;
        assert analyticsProvider != null;
        this.analyticsProvider = analyticsProvider;
        assert oauthHandlerProvider != null;
        this.oauthHandlerProvider = oauthHandlerProvider;
        assert localeUpdaterProvider != null;
        this.localeUpdaterProvider = localeUpdaterProvider;
    }
}
