/*
 * Implements Dagger's MembersInjector for the application base class. It holds one Provider per
 * injected field, and injectMembers copies each provider's current value into the matching field
 * of the given instance. The create factory is the only way to build one, and it takes the
 * providers in a fixed order that the constructor and injectMembers both follow. Every field
 * except sideloadManagerProvider receives a resolved object at injection time. That one receives a
 * memoizing Lazy wrapper, so its PlaybackListener is obtained only on first use. Whether each
 * get() hands back a new or shared object depends on the bindings behind the providers.
 */
package com.welravel.uma;

import com.welravel.uma.analytics.AdobeAnalyticsManager;
import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.common.BuildInfo;
import com.welravel.uma.app.common.CrashReporter;
import com.welravel.uma.app.common.crypto.CryptoProvider;
import com.welravel.uma.app.common.executor.TaskExecutor;
import com.welravel.uma.app.common.l.PreferenceStore;
import com.welravel.uma.app.configuration.ConfigurationStep;
import com.welravel.uma.app.genre.GenreManager;
import com.welravel.uma.app.locale.LocaleUpdater;
import com.welravel.uma.app.network.ConnectionTypeDetector;
import com.welravel.uma.app.region.ProxyRegionManager;
import com.welravel.uma.app.settings.network.MobileDataPreference;
import com.welravel.uma.app.sps.UmaSpsLibrary;
import com.welravel.uma.ethan.api.client.http.ScheduleStubInterceptor;
import com.welravel.uma.ethanbox.boxhistory.BoxTypeChecker;
import com.welravel.uma.services.ConnectivityMonitor;
import com.welravel.uma.services.PlaybackListener;
import com.welravel.uma.tracking.AnalyticsTracker;
import com.welravel.uma.utils.InjectableMarker;
import com.welravel.uma.utils.date.CalendarProvider;
import com.welravel.uma.utils.date.DateFormatter;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import okhttp3.OkHttpClient;

/**
 * Fills the injected fields of the application, in declaration order.
 */
public final class UmaApplicationBase_MembersInjector implements MembersInjector<UmaApplicationBase> {
    /**
     * Providers are kept rather than values, so each injectMembers call asks them afresh; a scoped
     * binding returns the same object each time, an unscoped one a new one.
     */
    private final Provider<ConnectionTypeDetector> connectionTypeDetectorProvider;
    private final Provider<ConnectivityMonitor> connectivityMonitorProvider;
    private final Provider<LocaleUpdater> localeUpdaterProvider;
    private final Provider<BoxTypeChecker> boxTypeCheckerProvider;
    /**
     * Supplies the instance's cryptoProvider field, whose value is the object returned by get(),
     * not this Provider.
     */
    private final Provider<CryptoProvider> cryptoProvider;
    private final Provider<AdobeAnalyticsManager> analyticsManagerProvider;
    private final Provider<ScheduleStubInterceptor> scheduleStubInterceptorProvider;
    private final Provider<OkHttpClient> httpClientProvider;
    private final Provider<MobileDataPreference> mobileDataPreferenceProvider;
    private final Provider<GenreManager> genreManagerProvider;
    private final Provider<CrashReporter> crashReporterProvider;
    private final Provider<InjectableMarker> injectableMarkerProvider;
    private final Provider<UmaSpsLibrary> spsLibraryProvider;
    /**
     * Yields a boxed Boolean, which injectMembers stores in deviceIsPhone.
     */
    private final Provider<Boolean> deviceIsPhoneProvider;
    private final Provider<TaskExecutor> taskExecutorProvider;
    private final Provider<AppFeatures> appFeaturesProvider;
    /**
     * Typed by ConfigurationStep, yet its value lands in the instance field named
     * configurationProvider.
     */
    private final Provider<ConfigurationStep> configurationProvider;
    private final Provider<AnalyticsTracker> analyticsTrackerProvider;
    private final Provider<BuildInfo> buildInfoProvider;
    /**
     * Yields a PlaybackListener; unlike the others, injectMembers never calls get() on it and
     * stores a lazy wrapper instead.
     */
    private final Provider<PlaybackListener> sideloadManagerProvider;
    private final Provider<DateFormatter> dateFormatterProvider;
    /**
     * A Provider whose get() returns the CalendarProvider object itself.
     */
    private final Provider<CalendarProvider> calendarProvider;
    private final Provider<PreferenceStore> preferenceStoreProvider;
    /**
     * Last of the providers; the field order here matches both the constructor and the assignment
     * order in injectMembers.
     */
    private final Provider<ProxyRegionManager> regionManagerProvider;

    /**
     * Private, so instances come only through create. All parameter types differ, so a misordered
     * argument fails to compile rather than injecting the wrong field.
     */
    private UmaApplicationBase_MembersInjector(Provider<ConnectionTypeDetector> connectionTypeDetectorProvider,
                                               Provider<ConnectivityMonitor> connectivityMonitorProvider,
                                               Provider<LocaleUpdater> localeUpdaterProvider,
                                               Provider<BoxTypeChecker> boxTypeCheckerProvider,
                                               Provider<CryptoProvider> cryptoProvider,
                                               Provider<AdobeAnalyticsManager> analyticsManagerProvider,
                                               Provider<ScheduleStubInterceptor> scheduleStubInterceptorProvider,
                                               Provider<OkHttpClient> httpClientProvider,
                                               Provider<MobileDataPreference> mobileDataPreferenceProvider,
                                               Provider<GenreManager> genreManagerProvider,
                                               Provider<CrashReporter> crashReporterProvider,
                                               Provider<InjectableMarker> injectableMarkerProvider,
                                               Provider<UmaSpsLibrary> spsLibraryProvider,
                                               Provider<Boolean> deviceIsPhoneProvider,
                                               Provider<TaskExecutor> taskExecutorProvider,
                                               Provider<AppFeatures> appFeaturesProvider,
                                               Provider<ConfigurationStep> configurationProvider,
                                               Provider<AnalyticsTracker> analyticsTrackerProvider,
                                               Provider<BuildInfo> buildInfoProvider,
                                               Provider<PlaybackListener> sideloadManagerProvider,
                                               Provider<DateFormatter> dateFormatterProvider,
                                               Provider<CalendarProvider> calendarProvider,
                                               Provider<PreferenceStore> preferenceStoreProvider,
                                               Provider<ProxyRegionManager> regionManagerProvider) {
        // Only stores the providers; nothing is resolved until injectMembers, so building the
        // injector creates none of the injected objects.
        this.connectionTypeDetectorProvider = connectionTypeDetectorProvider;
        this.connectivityMonitorProvider = connectivityMonitorProvider;
        this.localeUpdaterProvider = localeUpdaterProvider;
        this.boxTypeCheckerProvider = boxTypeCheckerProvider;
        this.cryptoProvider = cryptoProvider;
        this.analyticsManagerProvider = analyticsManagerProvider;
        this.scheduleStubInterceptorProvider = scheduleStubInterceptorProvider;
        this.httpClientProvider = httpClientProvider;
        this.mobileDataPreferenceProvider = mobileDataPreferenceProvider;
        this.genreManagerProvider = genreManagerProvider;
        this.crashReporterProvider = crashReporterProvider;
        this.injectableMarkerProvider = injectableMarkerProvider;
        this.spsLibraryProvider = spsLibraryProvider;
        this.deviceIsPhoneProvider = deviceIsPhoneProvider;
        this.taskExecutorProvider = taskExecutorProvider;
        this.appFeaturesProvider = appFeaturesProvider;
        this.configurationProvider = configurationProvider;
        this.analyticsTrackerProvider = analyticsTrackerProvider;
        this.buildInfoProvider = buildInfoProvider;
        this.sideloadManagerProvider = sideloadManagerProvider;
        this.dateFormatterProvider = dateFormatterProvider;
        this.calendarProvider = calendarProvider;
        this.preferenceStoreProvider = preferenceStoreProvider;
        this.regionManagerProvider = regionManagerProvider;
    }

    /**
     * Factory the component calls to obtain the injector. Its parameters are passed straight
     * through in the same order.
     */
    public static MembersInjector<UmaApplicationBase> create(Provider<ConnectionTypeDetector> connectionTypeDetectorProvider,
                                                             Provider<ConnectivityMonitor> connectivityMonitorProvider,
                                                             Provider<LocaleUpdater> localeUpdaterProvider,
                                                             Provider<BoxTypeChecker> boxTypeCheckerProvider,
                                                             Provider<CryptoProvider> cryptoProvider,
                                                             Provider<AdobeAnalyticsManager> analyticsManagerProvider,
                                                             Provider<ScheduleStubInterceptor> scheduleStubInterceptorProvider,
                                                             Provider<OkHttpClient> httpClientProvider,
                                                             Provider<MobileDataPreference> mobileDataPreferenceProvider,
                                                             Provider<GenreManager> genreManagerProvider,
                                                             Provider<CrashReporter> crashReporterProvider,
                                                             Provider<InjectableMarker> injectableMarkerProvider,
                                                             Provider<UmaSpsLibrary> spsLibraryProvider,
                                                             Provider<Boolean> deviceIsPhoneProvider,
                                                             Provider<TaskExecutor> taskExecutorProvider,
                                                             Provider<AppFeatures> appFeaturesProvider,
                                                             Provider<ConfigurationStep> configurationProvider,
                                                             Provider<AnalyticsTracker> analyticsTrackerProvider,
                                                             Provider<BuildInfo> buildInfoProvider,
                                                             Provider<PlaybackListener> sideloadManagerProvider,
                                                             Provider<DateFormatter> dateFormatterProvider,
                                                             Provider<CalendarProvider> calendarProvider,
                                                             Provider<PreferenceStore> preferenceStoreProvider,
                                                             Provider<ProxyRegionManager> regionManagerProvider) {
        // Returns a new injector on each call; two injectors built from the same providers behave
        // alike because they share those providers.
        return new UmaApplicationBase_MembersInjector(connectionTypeDetectorProvider, connectivityMonitorProvider,
                localeUpdaterProvider, boxTypeCheckerProvider, cryptoProvider, analyticsManagerProvider,
                scheduleStubInterceptorProvider, httpClientProvider, mobileDataPreferenceProvider, genreManagerProvider,
                crashReporterProvider, injectableMarkerProvider, spsLibraryProvider, deviceIsPhoneProvider,
                taskExecutorProvider, appFeaturesProvider, configurationProvider, analyticsTrackerProvider,
                buildInfoProvider, sideloadManagerProvider, dateFormatterProvider, calendarProvider,
                preferenceStoreProvider, regionManagerProvider);
    }

    /**
     * May run more than once on the same instance. Each run overwrites every field with new get()
     * results and a new lazy wrapper.
     */
    @Override
    public void injectMembers(UmaApplicationBase instance) {
        // Rejects a null instance with NullPointerException before touching any provider, so no
        // dependency is resolved for it.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Fields are assigned in this fixed order. If a provider's get() throws, the fields before
        // it are already set, while those after it keep their earlier values (null on a first
        // injection).
        instance.connectionTypeDetector = connectionTypeDetectorProvider.get();
        instance.connectivityMonitor = connectivityMonitorProvider.get();
        instance.localeUpdater = localeUpdaterProvider.get();
        instance.boxTypeChecker = boxTypeCheckerProvider.get();
        instance.cryptoProvider = cryptoProvider.get();
        instance.analyticsManager = analyticsManagerProvider.get();
        instance.scheduleStubInterceptor = scheduleStubInterceptorProvider.get();
        // The shared HTTP client that callers such as ProfileClientBuilder take as the transport
        // for Retrofit services.
        instance.httpClient = httpClientProvider.get();
        instance.mobileDataPreference = mobileDataPreferenceProvider.get();
        instance.genreManager = genreManagerProvider.get();
        instance.crashReporter = crashReporterProvider.get();
        instance.injectableMarker = injectableMarkerProvider.get();
        instance.spsLibrary = spsLibraryProvider.get();
        // The Boolean from the graph is assigned as is; a primitive field would unbox it here.
        instance.deviceIsPhone = deviceIsPhoneProvider.get();
        instance.taskExecutor = taskExecutorProvider.get();
        instance.appFeatures = appFeaturesProvider.get();
        // The ConfigurationStep object itself is stored in a field named configurationProvider; it
        // is not wrapped in a Provider.
        instance.configurationProvider = configurationProvider.get();
        instance.analyticsTracker = analyticsTrackerProvider.get();
        instance.buildInfo = buildInfoProvider.get();
        // DoubleCheck.lazy wraps the provider in a thread-safe memoizing Lazy. The first get()
        // resolves the PlaybackListener, and later calls return that same object, so injection
        // itself does not build the listener.
        instance.sideloadManagerProvider = DoubleCheck.lazy(sideloadManagerProvider);
        instance.dateFormatter = dateFormatterProvider.get();
        // The calendarProvider field receives the result of calendarProvider.get(), not the
        // provider.
        instance.calendarProvider = calendarProvider.get();
        instance.preferenceStore = preferenceStoreProvider.get();
        // Last assignment; after it returns, every injected field of the instance has been
        // written.
        instance.regionManager = regionManagerProvider.get();
    }
}
