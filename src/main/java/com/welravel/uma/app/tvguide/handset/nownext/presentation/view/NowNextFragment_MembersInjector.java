/*
 * Fills the injected members of a NowNextFragment from fifteen providers. Eleven values are
 * handed, together with their provider, to static helpers of TvGuideFragmentMembersInjector. The
 * remaining four are read with get() and assigned straight to the fragment's own fields. Instances
 * come only from the static create factory, which passes its arguments unchanged to the private
 * constructor that stores them.
 */
package com.welravel.uma.app.tvguide.handset.nownext.presentation.view;

import android.support.v4.app.LoaderManager;

import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.common.ConfigurationProvider;
import com.welravel.uma.app.configuration.ConfigurationStep;
import com.welravel.uma.app.region.MutableRegionManager;
import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.box.ConnectivityState;
import com.welravel.uma.app.tvguide.grid.TvGuideFragmentMembersInjector;
import com.welravel.uma.app.tvguide.handset.nownext.data.NowNextMapper;
import com.welravel.uma.app.tvguide.handset.nownext.presentation.NowNextPresenter;
import com.welravel.uma.app.tvguide.handset.nownext.presentation.view.channellist.PicassoProvider;
import com.welravel.uma.ethan.api.client.CloudASClient;
import com.welravel.uma.ethan.api.services.ServiceListUpdater;
import com.welravel.uma.utils.date.CalendarProvider;
import com.welravel.uma.utils.date.DateFormatter;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class NowNextFragment_MembersInjector implements MembersInjector {
    /**
     * These eleven providers go to the shared TvGuideFragmentMembersInjector helpers in
     * injectMembers. Each field's type parameter, not its name, says what it supplies: appProvider
     * supplies DeviceInfo and analyticsProvider supplies a RefWatcher.
     */
    private final Provider<DeviceInfo>                               appProvider;
    private final Provider<com.squareup.leakcanary.RefWatcher>                                analyticsProvider;
    private final Provider<AppFeatures>                                     appFeaturesProvider;
    private final Provider<DateFormatter>                    dateFormatterProvider;
    private final Provider<CalendarProvider>                      calendarProvider;
    private final Provider<ConfigurationStep>                            configStepProvider;
    private final Provider<ServiceListUpdater.UpdaterFactory>      serviceUpdaterFactoryProvider;
    private final Provider<CloudASClient>                               cloudClientProvider;
    private final Provider<MutableRegionManager>                               regionManagerProvider;
    private final Provider<LoaderManager>                                                    fragmentHostProvider;
    private final Provider<ConnectivityState>                                  connectivityProvider;
    /**
     * These four feed the fragment's own fields presenter, programmeActions, mapper and settings.
     * viewProvider supplies the PicassoProvider that is stored in programmeActions.
     */
    private final Provider<NowNextPresenter>                           presenterProvider;
    private final Provider<PicassoProvider>                      viewProvider;
    private final Provider<NowNextMapper> mapperProvider;
    private final Provider<ConfigurationProvider> configurationProvider;

    @Override
    public final void injectMembers(Object o) {
        // The argument is cast before the null check. Casting null succeeds in Java, so a null
        // argument still reaches the check and fails with the message below. An object of any
        // other type fails here with ClassCastException.
        NowNextFragment instance = (NowNextFragment) o;
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each helper receives the provider itself rather than a value, so the helper decides when
        // and whether to call get().
        TvGuideFragmentMembersInjector.injectDeviceInfo(instance, appProvider);
        TvGuideFragmentMembersInjector.injectRefWatcher(instance, analyticsProvider);
        TvGuideFragmentMembersInjector.injectAppFeatures(instance, appFeaturesProvider);
        TvGuideFragmentMembersInjector.injectDateFormatter(instance, dateFormatterProvider);
        TvGuideFragmentMembersInjector.injectCalendarProvider(instance, calendarProvider);
        TvGuideFragmentMembersInjector.injectConfigurationStep(instance, configStepProvider);
        TvGuideFragmentMembersInjector.injectChannelService(instance, serviceUpdaterFactoryProvider);
        TvGuideFragmentMembersInjector.injectCloudClient(instance, cloudClientProvider);
        TvGuideFragmentMembersInjector.injectRegionManager(instance, regionManagerProvider);
        TvGuideFragmentMembersInjector.injectLoaderManager(instance, fragmentHostProvider);
        TvGuideFragmentMembersInjector.injectConnectivityState(instance, connectivityProvider);
        // get() is called on every injection, so injecting twice asks each provider again. Whether
        // that yields the same instance depends on how the provider is scoped.
        instance.presenter = presenterProvider.get();
        instance.programmeActions = viewProvider.get();
        instance.mapper = mapperProvider.get();
        instance.settings = configurationProvider.get();
    }

    /**
     * Private, so create is the only way to build one. The parameter order must match the order in
     * which create passes its arguments.
     */
    private NowNextFragment_MembersInjector(Provider<DeviceInfo> appProvider,
                                            Provider<com.squareup.leakcanary.RefWatcher> analyticsProvider,
                                            Provider<AppFeatures> appFeaturesProvider,
                                            Provider<DateFormatter> dateFormatterProvider,
                                            Provider<CalendarProvider> calendarProvider,
                                            Provider<ConfigurationStep> configStepProvider,
                                            Provider<ServiceListUpdater.UpdaterFactory> serviceUpdaterFactoryProvider,
                                            Provider<CloudASClient> cloudClientProvider,
                                            Provider<MutableRegionManager> regionManagerProvider,
                                            Provider<LoaderManager> fragmentHostProvider,
                                            Provider<ConnectivityState> connectivityProvider,
                                            Provider<NowNextPresenter> presenterProvider,
                                            Provider<PicassoProvider> viewProvider,
                                            Provider<NowNextMapper> mapperProvider,
                                            Provider<ConfigurationProvider> configurationProvider) {
        // Java assert statements run only when assertions are enabled. With them off, a null
        // provider is stored silently and fails with NullPointerException at its first use in
        // injectMembers.
        assert appProvider != null;
        this.appProvider = appProvider;
        assert analyticsProvider != null;
        this.analyticsProvider = analyticsProvider;
        assert appFeaturesProvider != null;
        this.appFeaturesProvider = appFeaturesProvider;
        assert dateFormatterProvider != null;
        this.dateFormatterProvider = dateFormatterProvider;
        assert calendarProvider != null;
        this.calendarProvider = calendarProvider;
        assert configStepProvider != null;
        this.configStepProvider = configStepProvider;
        assert serviceUpdaterFactoryProvider != null;
        this.serviceUpdaterFactoryProvider = serviceUpdaterFactoryProvider;
        assert cloudClientProvider != null;
        this.cloudClientProvider = cloudClientProvider;
        assert regionManagerProvider != null;
        this.regionManagerProvider = regionManagerProvider;
        assert fragmentHostProvider != null;
        this.fragmentHostProvider = fragmentHostProvider;
        assert connectivityProvider != null;
        this.connectivityProvider = connectivityProvider;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
        assert viewProvider != null;
        this.viewProvider = viewProvider;
        assert mapperProvider != null;
        this.mapperProvider = mapperProvider;
        assert configurationProvider != null;
        this.configurationProvider = configurationProvider;
    }

    /**
     * Static factory that forwards all fifteen providers in order and returns the injector typed
     * for NowNextFragment.
     */
    public static MembersInjector<NowNextFragment> create(Provider<DeviceInfo> appProvider,
                                                          Provider<com.squareup.leakcanary.RefWatcher> analyticsProvider,
                                                          Provider<AppFeatures> appFeaturesProvider,
                                                          Provider<DateFormatter> dateFormatterProvider,
                                                          Provider<CalendarProvider> calendarProvider,
                                                          Provider<ConfigurationStep> configStepProvider,
                                                          Provider<ServiceListUpdater.UpdaterFactory> serviceUpdaterFactoryProvider,
                                                          Provider<CloudASClient> cloudClientProvider,
                                                          Provider<MutableRegionManager> regionManagerProvider,
                                                          Provider<LoaderManager> fragmentHostProvider,
                                                          Provider<ConnectivityState> connectivityProvider,
                                                          Provider<NowNextPresenter> presenterProvider,
                                                          Provider<PicassoProvider> viewProvider,
                                                          Provider<NowNextMapper> mapperProvider,
                                                          Provider<ConfigurationProvider> configurationProvider) {
        return new NowNextFragment_MembersInjector(
                appProvider,
                analyticsProvider,
                appFeaturesProvider,
                dateFormatterProvider,
                calendarProvider,
                configStepProvider,
                serviceUpdaterFactoryProvider,
                cloudClientProvider,
                regionManagerProvider,
                fragmentHostProvider,
                connectivityProvider,
                presenterProvider,
                viewProvider,
                mapperProvider, configurationProvider
        );
    }
}
