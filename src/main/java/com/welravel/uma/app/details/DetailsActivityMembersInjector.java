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
 * Fills the fields of a DetailsActivity from twelve providers; each provider is queried afresh on
 * every injection, so whether instances are shared depends only on how the providers were bound.
 */
public final class DetailsActivityMembersInjector implements dagger.MembersInjector {
    private final Provider<DeviceInfo> appFeaturesProvider;
    private final Provider<LocaleUpdater> brandingProvider;
    private final Provider<BoxTypeChecker> ethanBoxProvider;
    private final Provider<CrashReporter> imageLoaderProvider;
    private final Provider<Boolean> isTabletProvider;
    private final Provider<LocaleChangeState> navigatorProvider;
    private final Provider<SideloadServiceListener> sideloadProvider;
    private final Provider<Picasso> tvServicesProvider;
    private final Provider<AdobeAnalyticsManager> vodProvider;
    private final Provider<DetailsPresenterDependencies> dependenciesProvider;
    private final Provider<AppFeatures> userProfileProvider;
    private final Provider<RestartHelper> utilsProvider;

    /**
     * The argument is cast before the null check, so a non-DetailsActivity object fails with
     * ClassCastException rather than the NullPointerException below.
     */
    @Override
    public final void injectMembers(Object obj) {
        DetailsActivity detailsActivity = (DetailsActivity) obj;
        if (detailsActivity == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Base-activity members are injected first, ahead of the fields specific to this activity.
        BaseActivityMembersInjector.injectUtils(detailsActivity, this.utilsProvider);
        BaseActivityMembersInjector.injectLocaleState(detailsActivity, this.navigatorProvider);
        detailsActivity.featureConfig = this.appFeaturesProvider.get();
        detailsActivity.presenterDependencies = this.dependenciesProvider.get();
        detailsActivity.picasso = this.tvServicesProvider.get();
        detailsActivity.connectivityMonitor = this.userProfileProvider.get();
        // Unboxing here throws NullPointerException if the Boolean provider yields null.
        detailsActivity.boxConnectivityEnabled = this.isTabletProvider.get().booleanValue();
        detailsActivity.boxStatus = this.ethanBoxProvider.get();
        detailsActivity.settings = this.brandingProvider.get();
        detailsActivity.eventBus = this.imageLoaderProvider.get();
        detailsActivity.playbackTracker = this.vodProvider.get();
        detailsActivity.sideloadController = this.sideloadProvider.get();
    }

    /**
     * Parameter order matches create(), not the field declaration order; swapping two providers of
     * the same type would compile silently. The asserts run only when assertions are enabled, so
     * null providers are otherwise accepted and fail later in injectMembers.
     */
    private DetailsActivityMembersInjector(Provider<RestartHelper> provider, Provider<LocaleChangeState> provider2, Provider<DeviceInfo> provider3, Provider<DetailsPresenterDependencies> provider4, Provider<Picasso> provider5, Provider<AppFeatures> provider6, Provider<Boolean> provider7, Provider<BoxTypeChecker> provider8, Provider<LocaleUpdater> provider9, Provider<CrashReporter> provider10, Provider<AdobeAnalyticsManager> provider11, Provider<SideloadServiceListener> provider12) {
        assert provider != null;
        this.utilsProvider = provider;
        assert provider2 != null;
        this.navigatorProvider = provider2;
        assert provider3 != null;
        this.appFeaturesProvider = provider3;
        assert provider4 != null;
        this.dependenciesProvider = provider4;
        assert provider5 != null;
        this.tvServicesProvider = provider5;
        assert provider6 != null;
        this.userProfileProvider = provider6;
        assert provider7 != null;
        this.isTabletProvider = provider7;
        assert provider8 != null;
        this.ethanBoxProvider = provider8;
        assert provider9 != null;
        this.brandingProvider = provider9;
        assert provider10 != null;
        this.imageLoaderProvider = provider10;
        assert provider11 != null;
        this.vodProvider = provider11;
        assert provider12 != null;
        this.sideloadProvider = provider12;
    }

    /**
     * Factory entry point; the constructor is private, so every instance is made here with
     * providers in this exact order.
     */
    public static dagger.MembersInjector<DetailsActivity> create(Provider<RestartHelper> utilsProvider, Provider<LocaleChangeState> navigatorProvider, Provider<DeviceInfo> appFeaturesProvider, Provider<DetailsPresenterDependencies> dependenciesProvider, Provider<Picasso> tvServicesProvider, Provider<AppFeatures> userProfileProvider, Provider<Boolean> isTabletProvider, Provider<BoxTypeChecker> ethanBoxProvider, Provider<LocaleUpdater> brandingProvider, Provider<CrashReporter> imageLoaderProvider, Provider<AdobeAnalyticsManager> vodProvider, Provider<SideloadServiceListener> sideloadProvider) {
        return new DetailsActivityMembersInjector(utilsProvider, navigatorProvider, appFeaturesProvider, dependenciesProvider, tvServicesProvider, userProfileProvider, isTabletProvider, ethanBoxProvider, brandingProvider, imageLoaderProvider, vodProvider, sideloadProvider);
    }
}
