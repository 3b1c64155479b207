/*
 * Dagger members injector for SideloadService. It holds one javax.inject Provider for each
 * injected field, and injectMembers assigns each service field the result of its provider's get().
 * The constructor is private, so create is the only way to build one; create passes its arguments
 * to the constructor in the same order. Each injectMembers call asks every provider again, so
 * whether two services share an object depends on the provider, not on this class.
 */
package com.welravel.uma.services;

import android.net.wifi.WifiManager;
import android.os.Handler;

import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.box.ConnectivityState;
import com.welravel.uma.app.error22.ErrorMapper;
import com.welravel.uma.app.images.ImageUrlFactory;
import com.welravel.uma.app.images.cache.CacheTargets;
import com.welravel.uma.app.sps.UmaSpsLibrary;
import com.welravel.uma.comscore.ComScoreManager;
import com.welravel.uma.services.worker.ThreadMarker;
import com.welravel.uma.tracking.AnalyticsTracker;
import com.welravel.uma.utils.DiskSpace;
import com.welravel.uma.utils.date.CalendarProvider;
import com.welravel.uma.utils.date.DateFormatter;
import com.sky.playerframework.player.coreplayer.api.download.SideloadController;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected fields of the sideload service from its providers, in field order.
 */
public final class SideloadServiceMembersInjector implements MembersInjector<SideloadService> {

    /**
     * Each provider's generic type, not its name, tells what it yields: this one yields a
     * ThreadMarker, which injectMembers stores in instance.sideloadRepository.
     */
    private final Provider<ThreadMarker> sideloadRepositoryProvider;
    /**
     * Yields a ConnectivityState, which is stored in instance.analyticsTracker.
     */
    private final Provider<ConnectivityState> analyticsTrackerProvider;
    /**
     * Yields the UmaSpsLibrary stored in instance.sideloadController.
     */
    private final Provider<UmaSpsLibrary> sideloadControllerProvider;
    /**
     * Yields the ComScoreManager stored in instance.comScoreReporter.
     */
    private final Provider<ComScoreManager> comScoreReporterProvider;
    /**
     * Yields the CacheTargets stored in instance.imageLoader.
     */
    private final Provider<CacheTargets> imageLoaderProvider;
    /**
     * Yields the DeviceInfo stored in instance.appConfig.
     */
    private final Provider<DeviceInfo> appConfigProvider;
    /**
     * Yields the ImageUrlFactory stored in instance.imageCache.
     */
    private final Provider<ImageUrlFactory> imageCacheProvider;
    /**
     * Yields the DateFormatter stored in instance.resourceHelper.
     */
    private final Provider<DateFormatter> resourceHelperProvider;
    private final Provider<CalendarProvider> clockProvider;
    /**
     * Yields a Wi-Fi lock; injection only assigns it and neither acquires nor releases it.
     */
    private final Provider<WifiManager.WifiLock> wifiLockProvider;
    /**
     * Yields the player framework's SideloadController for instance.sideloadPlayer. This is
     * separate from the UmaSpsLibrary that fills instance.sideloadController.
     */
    private final Provider<SideloadController> sideloadPlayerProvider;
    /**
     * Yields the DiskSpace stored in instance.preferences.
     */
    private final Provider<DiskSpace> preferencesProvider;
    /**
     * Yields the AnalyticsTracker stored in instance.errorBus.
     */
    private final Provider<AnalyticsTracker> errorBusProvider;
    private final Provider<ErrorMapper> errorMapperProvider;
    /**
     * Yields the Android Handler stored in instance.mainHandler.
     */
    private final Provider<Handler> mainHandlerProvider;

    /**
     * Only create calls this, so the parameter list here and the one in create must stay in step.
     */
    private SideloadServiceMembersInjector(Provider<ThreadMarker> sideloadRepositoryProvider,
                                           Provider<ConnectivityState> analyticsTrackerProvider,
                                           Provider<UmaSpsLibrary> sideloadControllerProvider,
                                           Provider<ComScoreManager> comScoreReporterProvider,
                                           Provider<CacheTargets> imageLoaderProvider,
                                           Provider<DeviceInfo> appConfigProvider,
                                           Provider<ImageUrlFactory> imageCacheProvider,
                                           Provider<DateFormatter> resourceHelperProvider,
                                           Provider<CalendarProvider> clockProvider,
                                           Provider<WifiManager.WifiLock> wifiLockProvider,
                                           Provider<SideloadController> sideloadPlayerProvider,
                                           Provider<DiskSpace> preferencesProvider,
                                           Provider<AnalyticsTracker> errorBusProvider,
                                           Provider<ErrorMapper> errorMapperProvider,
                                           Provider<Handler> mainHandlerProvider) {
        this.sideloadRepositoryProvider = sideloadRepositoryProvider;
        this.analyticsTrackerProvider = analyticsTrackerProvider;
        this.sideloadControllerProvider = sideloadControllerProvider;
        this.comScoreReporterProvider = comScoreReporterProvider;
        this.imageLoaderProvider = imageLoaderProvider;
        this.appConfigProvider = appConfigProvider;
        this.imageCacheProvider = imageCacheProvider;
        this.resourceHelperProvider = resourceHelperProvider;
        this.clockProvider = clockProvider;
        this.wifiLockProvider = wifiLockProvider;
        this.sideloadPlayerProvider = sideloadPlayerProvider;
        this.preferencesProvider = preferencesProvider;
        this.errorBusProvider = errorBusProvider;
        this.errorMapperProvider = errorMapperProvider;
        this.mainHandlerProvider = mainHandlerProvider;
    }

    /**
     * Every parameter has a distinct Provider type, so passing two of them in the wrong order
     * fails to compile rather than injecting the wrong object.
     */
    public static MembersInjector<SideloadService> create(Provider<ThreadMarker> sideloadRepositoryProvider,
                                                          Provider<ConnectivityState> analyticsTrackerProvider,
                                                          Provider<UmaSpsLibrary> sideloadControllerProvider,
                                                          Provider<ComScoreManager> comScoreReporterProvider,
                                                          Provider<CacheTargets> imageLoaderProvider,
                                                          Provider<DeviceInfo> appConfigProvider,
                                                          Provider<ImageUrlFactory> imageCacheProvider,
                                                          Provider<DateFormatter> resourceHelperProvider,
                                                          Provider<CalendarProvider> clockProvider,
                                                          Provider<WifiManager.WifiLock> wifiLockProvider,
                                                          Provider<SideloadController> sideloadPlayerProvider,
                                                          Provider<DiskSpace> preferencesProvider,
                                                          Provider<AnalyticsTracker> errorBusProvider,
                                                          Provider<ErrorMapper> errorMapperProvider,
                                                          Provider<Handler> mainHandlerProvider) {
        return new SideloadServiceMembersInjector(sideloadRepositoryProvider, analyticsTrackerProvider,
                sideloadControllerProvider, comScoreReporterProvider, imageLoaderProvider, appConfigProvider,
                imageCacheProvider, resourceHelperProvider, clockProvider, wifiLockProvider, sideloadPlayerProvider,
                preferencesProvider, errorBusProvider, errorMapperProvider, mainHandlerProvider);
    }

    @Override
    public void injectMembers(final SideloadService instance) {
        // The null check comes before any provider is asked, so a null instance triggers no
        // provider side effects.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Fields are filled one get() at a time in this order. If a provider throws, the fields
        // already assigned keep their new values and the later ones keep their old values.
        instance.sideloadRepository = sideloadRepositoryProvider.get();
        instance.analyticsTracker = analyticsTrackerProvider.get();
        instance.sideloadController = sideloadControllerProvider.get();
        instance.comScoreReporter = comScoreReporterProvider.get();
        instance.imageLoader = imageLoaderProvider.get();
        instance.appConfig = appConfigProvider.get();
        instance.imageCache = imageCacheProvider.get();
        instance.resourceHelper = resourceHelperProvider.get();
        instance.clockProvider = clockProvider.get();
        // Calling injectMembers again on the same service replaces every field with the result of
        // a new get() call.
        instance.wifiLock = wifiLockProvider.get();
        instance.sideloadPlayer = sideloadPlayerProvider.get();
        instance.preferences = preferencesProvider.get();
        instance.errorBus = errorBusProvider.get();
        instance.errorMapper = errorMapperProvider.get();
        instance.mainHandler = mainHandlerProvider.get();
    }
}
