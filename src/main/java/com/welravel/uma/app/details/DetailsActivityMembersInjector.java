/*
 * Copies dependencies from Dagger providers into the fields of a DetailsActivity. create builds
 * the injector from twelve providers, and each injectMembers call reads each provider once. It
 * first sets the two base-activity members through BaseActivityMembersInjector, then assigns the
 * activity's own fields directly. Whether a get returns a shared or a fresh instance depends on
 * each provider's binding.
 */
package com.welravel.uma.app.details;

import com.welravel.uma.analytics.AdobeAnalyticsManager;
import com.welravel.uma.app.BaseActivityMembersInjector;
import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.LocaleChangeState;
import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.common.CrashReporter;
import com.welravel.uma.app.locale.LocaleUpdater;
import com.welravel.uma.ethanbox.boxhistory.BoxTypeChecker;
import com.welravel.uma.services.SideloadService.SideloadServiceListener;
import com.welravel.uma.utils.RestartHelper;
import com.squareup.picasso.Picasso;

import javax.inject.Provider;

/**
 * The raw MembersInjector type means injectMembers takes Object, so the cast, not the generics,
 * enforces the target type.
 */
public final class DetailsActivityMembersInjector implements dagger.MembersInjector {
    /**
     * Providers are only stored at construction; each one is queried on every injectMembers call.
     */
    private final Provider<DeviceInfo> deviceInfoProvider;
    private final Provider<LocaleUpdater> localeUpdaterProvider;
    private final Provider<BoxTypeChecker> boxTypeCheckerProvider;
    private final Provider<CrashReporter> crashReporterProvider;
    private final Provider<Boolean> boxConnectivityEnabledProvider;
    private final Provider<LocaleChangeState> localeChangeStateProvider;
    private final Provider<SideloadServiceListener> sideloadServiceListenerProvider;
    private final Provider<Picasso> picassoProvider;
    private final Provider<AdobeAnalyticsManager> adobeAnalyticsManagerProvider;
    private final Provider<DetailsPresenterDependencies> detailsPresenterDependenciesProvider;
    private final Provider<AppFeatures> appFeaturesProvider;
    private final Provider<RestartHelper> restartHelperProvider;

    @Override
    public final void injectMembers(Object obj) {
        // Casting null succeeds in Java, so the explicit check below is what rejects a null
        // target; an argument of another type fails here with ClassCastException.
        DetailsActivity detailsActivity = (DetailsActivity) obj;
        if (detailsActivity == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Base-activity members go in first, so they are set before any DetailsActivity field.
        BaseActivityMembersInjector.injectRestartHelper(detailsActivity, this.restartHelperProvider);
        BaseActivityMembersInjector.injectLocaleState(detailsActivity, this.localeChangeStateProvider);
        detailsActivity.deviceInfo = this.deviceInfoProvider.get();
        detailsActivity.presenterDependencies = this.detailsPresenterDependenciesProvider.get();
        detailsActivity.picasso = this.picassoProvider.get();
        detailsActivity.appFeatures = this.appFeaturesProvider.get();
        // The Boolean is unboxed, so a provider that yields null throws NullPointerException here
        // and leaves the fields after it unset.
        detailsActivity.boxConnectivityEnabled = this.boxConnectivityEnabledProvider.get().booleanValue();
        detailsActivity.boxTypeChecker = this.boxTypeCheckerProvider.get();
        detailsActivity.localeUpdater = this.localeUpdaterProvider.get();
        detailsActivity.crashReporter = this.crashReporterProvider.get();
        detailsActivity.analyticsManager = this.adobeAnalyticsManagerProvider.get();
        detailsActivity.sideloadServiceListener = this.sideloadServiceListenerProvider.get();
    }

    /**
     * Parameter order differs from field declaration order; create passes its arguments
     * positionally, so both signatures must change together when a provider is added.
     */
    private DetailsActivityMembersInjector(Provider<RestartHelper> restartHelperProvider, Provider<LocaleChangeState> localeChangeStateProvider, Provider<DeviceInfo> deviceInfoProvider, Provider<DetailsPresenterDependencies> detailsPresenterDependenciesProvider, Provider<Picasso> picassoProvider, Provider<AppFeatures> appFeaturesProvider, Provider<Boolean> boxConnectivityEnabledProvider, Provider<BoxTypeChecker> boxTypeCheckerProvider, Provider<LocaleUpdater> localeUpdaterProvider, Provider<CrashReporter> crashReporterProvider, Provider<AdobeAnalyticsManager> adobeAnalyticsManagerProvider, Provider<SideloadServiceListener> sideloadServiceListenerProvider) {
        // Each assert runs only when Java assertions are enabled; otherwise a null provider is
        // stored and fails later with NullPointerException at its get call in injectMembers.
        assert restartHelperProvider != null;
        this.restartHelperProvider = restartHelperProvider;
        assert localeChangeStateProvider != null;
        this.localeChangeStateProvider = localeChangeStateProvider;
        assert deviceInfoProvider != null;
        this.deviceInfoProvider = deviceInfoProvider;
        assert detailsPresenterDependenciesProvider != null;
        this.detailsPresenterDependenciesProvider = detailsPresenterDependenciesProvider;
        assert picassoProvider != null;
        this.picassoProvider = picassoProvider;
        assert appFeaturesProvider != null;
        this.appFeaturesProvider = appFeaturesProvider;
        assert boxConnectivityEnabledProvider != null;
        this.boxConnectivityEnabledProvider = boxConnectivityEnabledProvider;
        assert boxTypeCheckerProvider != null;
        this.boxTypeCheckerProvider = boxTypeCheckerProvider;
        assert localeUpdaterProvider != null;
        this.localeUpdaterProvider = localeUpdaterProvider;
        assert crashReporterProvider != null;
        this.crashReporterProvider = crashReporterProvider;
        assert adobeAnalyticsManagerProvider != null;
        this.adobeAnalyticsManagerProvider = adobeAnalyticsManagerProvider;
        assert sideloadServiceListenerProvider != null;
        this.sideloadServiceListenerProvider = sideloadServiceListenerProvider;
    }

    /**
     * Static factory that exposes the private constructor; the returned injector is typed to
     * DetailsActivity while the class itself implements the raw interface.
     */
    public static dagger.MembersInjector<DetailsActivity> create(Provider<RestartHelper> restartHelperProvider, Provider<LocaleChangeState> localeChangeStateProvider, Provider<DeviceInfo> deviceInfoProvider, Provider<DetailsPresenterDependencies> detailsPresenterDependenciesProvider, Provider<Picasso> picassoProvider, Provider<AppFeatures> appFeaturesProvider, Provider<Boolean> boxConnectivityEnabledProvider, Provider<BoxTypeChecker> boxTypeCheckerProvider, Provider<LocaleUpdater> localeUpdaterProvider, Provider<CrashReporter> crashReporterProvider, Provider<AdobeAnalyticsManager> adobeAnalyticsManagerProvider, Provider<SideloadServiceListener> sideloadServiceListenerProvider) {
        return new DetailsActivityMembersInjector(restartHelperProvider, localeChangeStateProvider, deviceInfoProvider, detailsPresenterDependenciesProvider, picassoProvider, appFeaturesProvider, boxConnectivityEnabledProvider, boxTypeCheckerProvider, localeUpdaterProvider, crashReporterProvider, adobeAnalyticsManagerProvider, sideloadServiceListenerProvider);
    }
}
