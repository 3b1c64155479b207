/*
 * Fills a ManageDevicesFragment's injected fields from seventeen Providers fixed at construction.
 * injectMembers rejects a null fragment and then works in two stages. First it handles the
 * RefWatcher provider and logger the same way DebugTerritoryFragment_MembersInjector does. Then it
 * hands the remaining fifteen providers, one call each, to
 * AuthenticationFragment_MembersInjector's static inject methods. Instances come only from create,
 * because the constructor is private.
 */
package com.welravel.uma.app.settings.managedevices;

import dagger.MembersInjector;
import com.welravel.bootstrap.uma.steps.drm.Drm;
import com.welravel.uma.app.InjectableFragmentMembersInjector;
import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.bookmark.BookmarksSynchronizationService;
import com.welravel.uma.app.common.CrashReporter;
import com.welravel.uma.app.common.executor.TaskExecutor;
import com.welravel.uma.app.configuration.model.FeaturesConfiguration;
import com.welravel.uma.app.images.ImageUrlFactory;
import com.welravel.uma.app.login.LoginListener;
import com.welravel.uma.app.navigation.NavigationController;
import com.welravel.uma.app.profile.ProfileRepository;
import com.welravel.uma.app.settings.authentication.AuthenticationFragment_MembersInjector;
import com.welravel.uma.app.sps.UmaSpsLibrary;
import com.welravel.uma.ethan.api.common.rating.AgeRatingMapper;
import com.welravel.uma.tracking.AnalyticsTracker;
import com.welravel.uma.utils.CookieManagerWrapper;
import com.squareup.leakcanary.RefWatcher;

import javax.inject.Provider;

public final class ManageDevicesFragment_MembersInjector implements MembersInjector<ManageDevicesFragment> {
    private final Provider<RefWatcher> refWatcherProvider;
    /**
     * analyticsTrackerProvider is the only provider resolved in this class; the rest are passed on
     * unresolved.
     */
    private final Provider<AnalyticsTracker> analyticsTrackerProvider;
    private final Provider<NavigationController> navigatorProvider;
    private final Provider<Drm> drmProvider;
    /**
     * deactivateDrmAtLogoutProvider and deviceIsPhoneProvider share the type Provider<Boolean>, so
     * only their position in the constructor and in create tells them apart. Swapping them still
     * compiles and silently exchanges the two flags.
     */
    private final Provider<Boolean> deactivateDrmAtLogoutProvider;
    private final Provider<TaskExecutor> taskExecutorProvider;
    private final Provider<CookieManagerWrapper> cookieManagerWrapperProvider;
    private final Provider<LoginListener> onLoginStartedCallbackProvider;
    private final Provider<BookmarksSynchronizationService.SyncServiceControl> bookmarkSynchronizerProvider;
    private final Provider<Boolean> deviceIsPhoneProvider;
    private final Provider<ImageUrlFactory> imageLoaderProvider;
    private final Provider<AppFeatures> appFeaturesProvider;
    private final Provider<AgeRatingMapper> ageRatingMapperProvider;
    private final Provider<UmaSpsLibrary> umaSpsLibraryProvider;
    private final Provider<CrashReporter> crashReporterProvider;
    private final Provider<FeaturesConfiguration> configurationProvider;
    private final Provider<ProfileRepository> profileManagerProvider;

    @Override
    public final void injectMembers(final ManageDevicesFragment instance) {
        // A null fragment fails here with a clear message before any provider is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The first two steps match the debug territory injector: the RefWatcher provider goes to
        // injectField, and logger gets one analyticsTrackerProvider.get() per call.
        InjectableFragmentMembersInjector.injectField(instance, refWatcherProvider);
        instance.logger = analyticsTrackerProvider.get();
        // From here each static helper receives the Provider object rather than a resolved value.
        // The pairing is set only by these calls: drmProvider feeds injectStartupStep,
        // umaSpsLibraryProvider feeds injectSessionManager and crashReporterProvider feeds
        // injectEventBus.
        AuthenticationFragment_MembersInjector.injectNavigator(instance, navigatorProvider);
        AuthenticationFragment_MembersInjector.injectStartupStep(instance, drmProvider);
        AuthenticationFragment_MembersInjector.injectDeactivateDrmAtLogout(instance, deactivateDrmAtLogoutProvider);
        AuthenticationFragment_MembersInjector.injectCommonService(instance, taskExecutorProvider);
        AuthenticationFragment_MembersInjector.injectUtils(instance, cookieManagerWrapperProvider);
        AuthenticationFragment_MembersInjector.injectLoginSession(instance, onLoginStartedCallbackProvider);
        AuthenticationFragment_MembersInjector.injectBookmarkSynchronizer(instance, bookmarkSynchronizerProvider);
        AuthenticationFragment_MembersInjector.injectDeviceIsPhone(instance, deviceIsPhoneProvider);
        AuthenticationFragment_MembersInjector.injectImageLoader(instance, imageLoaderProvider);
        AuthenticationFragment_MembersInjector.injectAppFeatures(instance, appFeaturesProvider);
        AuthenticationFragment_MembersInjector.injectAgeRatingMapper(instance, ageRatingMapperProvider);
        AuthenticationFragment_MembersInjector.injectSessionManager(instance, umaSpsLibraryProvider);
        AuthenticationFragment_MembersInjector.injectEventBus(instance, crashReporterProvider);
        AuthenticationFragment_MembersInjector.injectConfiguration(instance, configurationProvider);
        // A new base-class dependency needs a field, a constructor parameter, a create parameter
        // and a call here, all kept in the same order.
        AuthenticationFragment_MembersInjector.injectProfileManager(instance, profileManagerProvider);
    }

    private ManageDevicesFragment_MembersInjector(Provider<RefWatcher> refWatcherProvider, Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<NavigationController> navigatorProvider, Provider<Drm> drmProvider, Provider<Boolean> deactivateDrmAtLogoutProvider, Provider<TaskExecutor> taskExecutorProvider, Provider<CookieManagerWrapper> cookieManagerWrapperProvider, Provider<LoginListener> onLoginStartedCallbackProvider, Provider<BookmarksSynchronizationService.SyncServiceControl> bookmarkSynchronizerProvider, Provider<Boolean> deviceIsPhoneProvider, Provider<ImageUrlFactory> imageLoaderProvider, Provider<AppFeatures> appFeaturesProvider, Provider<AgeRatingMapper> ageRatingMapperProvider, Provider<UmaSpsLibrary> umaSpsLibraryProvider, Provider<CrashReporter> crashReporterProvider, Provider<FeaturesConfiguration> configurationProvider, Provider<ProfileRepository> profileManagerProvider) {
        // The asserts run only when the JVM has assertions enabled. Otherwise a null provider is
        // stored silently and fails only when injectMembers or a helper uses it.
        assert refWatcherProvider != null;
        this.refWatcherProvider = refWatcherProvider;
        assert analyticsTrackerProvider != null;
        this.analyticsTrackerProvider = analyticsTrackerProvider;
        assert navigatorProvider != null;
        this.navigatorProvider = navigatorProvider;
        assert drmProvider != null;
        this.drmProvider = drmProvider;
        assert deactivateDrmAtLogoutProvider != null;
        this.deactivateDrmAtLogoutProvider = deactivateDrmAtLogoutProvider;
        assert taskExecutorProvider != null;
        this.taskExecutorProvider = taskExecutorProvider;
        assert cookieManagerWrapperProvider != null;
        this.cookieManagerWrapperProvider = cookieManagerWrapperProvider;
        assert onLoginStartedCallbackProvider != null;
        this.onLoginStartedCallbackProvider = onLoginStartedCallbackProvider;
        assert bookmarkSynchronizerProvider != null;
        this.bookmarkSynchronizerProvider = bookmarkSynchronizerProvider;
        assert deviceIsPhoneProvider != null;
        this.deviceIsPhoneProvider = deviceIsPhoneProvider;
        assert imageLoaderProvider != null;
        this.imageLoaderProvider = imageLoaderProvider;
        assert appFeaturesProvider != null;
        this.appFeaturesProvider = appFeaturesProvider;
        assert ageRatingMapperProvider != null;
        this.ageRatingMapperProvider = ageRatingMapperProvider;
        assert umaSpsLibraryProvider != null;
        this.umaSpsLibraryProvider = umaSpsLibraryProvider;
        assert crashReporterProvider != null;
        this.crashReporterProvider = crashReporterProvider;
        assert configurationProvider != null;
        this.configurationProvider = configurationProvider;
        assert profileManagerProvider != null;
        this.profileManagerProvider = profileManagerProvider;
    }

    /**
     * Arguments are forwarded in the constructor's order: RefWatcher, tracker, then the fifteen
     * providers from navigator to profileManager. Both parameter lists must stay in step.
     */
    public static MembersInjector<ManageDevicesFragment> create(Provider<RefWatcher> refWatcherProvider, Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<NavigationController> navigatorProvider, Provider<Drm> drmProvider, Provider<Boolean> deactivateDrmAtLogoutProvider, Provider<TaskExecutor> taskExecutorProvider, Provider<CookieManagerWrapper> cookieManagerWrapperProvider, Provider<LoginListener> onLoginStartedCallbackProvider, Provider<BookmarksSynchronizationService.SyncServiceControl> bookmarkSynchronizerProvider, Provider<Boolean> deviceIsPhoneProvider, Provider<ImageUrlFactory> imageLoaderProvider, Provider<AppFeatures> appFeaturesProvider, Provider<AgeRatingMapper> ageRatingMapperProvider, Provider<UmaSpsLibrary> umaSpsLibraryProvider, Provider<CrashReporter> crashReporterProvider, Provider<FeaturesConfiguration> configurationProvider, Provider<ProfileRepository> profileManagerProvider) {
        return new ManageDevicesFragment_MembersInjector(refWatcherProvider, analyticsTrackerProvider, navigatorProvider, drmProvider, deactivateDrmAtLogoutProvider, taskExecutorProvider, cookieManagerWrapperProvider, onLoginStartedCallbackProvider, bookmarkSynchronizerProvider, deviceIsPhoneProvider, imageLoaderProvider, appFeaturesProvider, ageRatingMapperProvider, umaSpsLibraryProvider, crashReporterProvider, configurationProvider, profileManagerProvider);
    }
}
