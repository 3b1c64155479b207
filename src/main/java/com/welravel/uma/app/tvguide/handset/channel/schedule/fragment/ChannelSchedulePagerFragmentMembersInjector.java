/*
 * Implements Dagger's MembersInjector for ChannelSchedulePagerFragment, holding one Provider per
 * injected dependency. On injectMembers it first fills the base TV guide fragment's fields through
 * TvGuideFragmentMembersInjector's static helpers, passing the providers along. It then assigns
 * the fragment's own presenter, schedule updater, event bus and crash reporter by calling get on
 * their providers. Instances come only from the static create factory, because the constructor is
 * private. The four own fields are read afresh on every injection, so what each receives depends
 * on how its provider is scoped.
 */
package com.welravel.uma.app.tvguide.handset.channel.schedule.fragment;

import android.support.v4.app.LoaderManager;

import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.box.ConnectivityState;
import com.welravel.uma.app.common.CrashReporter;
import com.welravel.uma.app.configuration.ConfigurationStep;
import com.welravel.uma.app.region.MutableRegionManager;
import com.welravel.uma.app.tvguide.TvGuideScheduleUpdater;
import com.welravel.uma.app.tvguide.grid.TvGuideFragmentMembersInjector;
import com.welravel.uma.app.tvguide.handset.channelschedule.ChannelSchedulePresenter;
import com.welravel.uma.ethan.api.client.CloudASClient;
import com.welravel.uma.ethan.api.services.ServiceListUpdater;
import com.welravel.uma.utils.date.CalendarProvider;
import com.welravel.uma.utils.date.DateFormatter;
import com.squareup.leakcanary.RefWatcher;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * One injector can be reused for any number of fragment instances, since it keeps only providers
 * and no per-fragment state.
 */
public final class ChannelSchedulePagerFragmentMembersInjector implements MembersInjector<ChannelSchedulePagerFragment> {
    /**
     * Providers for fields declared on the base TV guide fragment; each is handed unchanged to the
     * matching static helper.
     */
    private final Provider<DeviceInfo> deviceInfoProvider;
    private final Provider<RefWatcher> refWatcherProvider;
    private final Provider<AppFeatures> appFeaturesProvider;
    private final Provider<DateFormatter> dateFormatterProvider;
    private final Provider<CalendarProvider> calendarProvider;
    private final Provider<ConfigurationStep> configStepProvider;
    private final Provider<ServiceListUpdater.UpdaterFactory> updaterFactoryProvider;
    private final Provider<CloudASClient> cloudClientProvider;
    private final Provider<MutableRegionManager> regionManagerProvider;
    /**
     * Supplies injectLoaderManager.
     */
    private final Provider<LoaderManager> fragmentManagerProvider;
    private final Provider<ConnectivityState> connectivityStateProvider;
    /**
     * Providers for the four fields declared on ChannelSchedulePagerFragment itself.
     */
    private final Provider<ChannelSchedulePresenter> presenterProvider;
    private final Provider<TvGuideScheduleUpdater> scheduleUpdaterProvider;
    private final Provider<Bus> eventBusProvider;
    private final Provider<CrashReporter> crashReporterProvider;

    @Override
    public final void injectMembers(ChannelSchedulePagerFragment instance) {
        // A null instance is rejected with NullPointerException before any provider is touched.
        if(instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            //----------------------------------------------------------------
            // Fields of the base TV guide fragment
            //-------------------------------------------------------------------
            TvGuideFragmentMembersInjector.injectDeviceInfo(instance, this.deviceInfoProvider);
            // The base helpers run in a fixed order, before any of the subclass's own fields are
            // set.
            TvGuideFragmentMembersInjector.injectRefWatcher(instance, this.refWatcherProvider);
            TvGuideFragmentMembersInjector.injectAppFeatures(instance, this.appFeaturesProvider);
            TvGuideFragmentMembersInjector.injectDateFormatter(instance, this.dateFormatterProvider);
            TvGuideFragmentMembersInjector.injectCalendarProvider(instance, this.calendarProvider);
            TvGuideFragmentMembersInjector.injectConfigurationStep(instance, this.configStepProvider);
            TvGuideFragmentMembersInjector.injectChannelService(instance, this.updaterFactoryProvider);
            TvGuideFragmentMembersInjector.injectCloudClient(instance, this.cloudClientProvider);
            TvGuideFragmentMembersInjector.injectRegionManager(instance, this.regionManagerProvider);
            TvGuideFragmentMembersInjector.injectLoaderManager(instance, this.fragmentManagerProvider);
            TvGuideFragmentMembersInjector.injectConnectivityState(instance, this.connectivityStateProvider);
            // Direct assignment works because these fields are protected and the injector is in
            // the same package as the fragment.
            instance.presenter = this.presenterProvider.get();
            instance.scheduleUpdater = this.scheduleUpdaterProvider.get();
            instance.eventBus = this.eventBusProvider.get();
            instance.crashReporter = this.crashReporterProvider.get();
        }
    }

    /**
     * Private, so create is the only way to build an injector.
     */
    private ChannelSchedulePagerFragmentMembersInjector(Provider<DeviceInfo> deviceInfoProvider, Provider<RefWatcher> refWatcherProvider, Provider<AppFeatures> appFeaturesProvider, Provider<DateFormatter> dateFormatterProvider, Provider<CalendarProvider> calendarProvider, Provider<ConfigurationStep> configStepProvider, Provider<ServiceListUpdater.UpdaterFactory> updaterFactoryProvider, Provider<CloudASClient> cloudClientProvider, Provider<MutableRegionManager> regionManagerProvider, Provider<LoaderManager> fragmentManagerProvider, Provider<ConnectivityState> connectivityStateProvider, Provider<ChannelSchedulePresenter> presenterProvider, Provider<TvGuideScheduleUpdater> scheduleUpdaterProvider, Provider<Bus> eventBusProvider, Provider<CrashReporter> crashReporterProvider) {
        // These asserts check each provider for null only when Java assertions are enabled; with
        // assertions off, null providers are stored as given.
        assert deviceInfoProvider != null;

        this.deviceInfoProvider = deviceInfoProvider;
        assert refWatcherProvider != null;

        this.refWatcherProvider = refWatcherProvider;
        assert appFeaturesProvider != null;

        this.appFeaturesProvider = appFeaturesProvider;
        assert dateFormatterProvider != null;

        this.dateFormatterProvider = dateFormatterProvider;
        assert calendarProvider != null;

        this.calendarProvider = calendarProvider;
        assert configStepProvider != null;

        this.configStepProvider = configStepProvider;
        assert updaterFactoryProvider != null;

        this.updaterFactoryProvider = updaterFactoryProvider;
        assert cloudClientProvider != null;

        this.cloudClientProvider = cloudClientProvider;
        assert regionManagerProvider != null;

        this.regionManagerProvider = regionManagerProvider;
        assert fragmentManagerProvider != null;

        this.fragmentManagerProvider = fragmentManagerProvider;
        assert connectivityStateProvider != null;

        this.connectivityStateProvider = connectivityStateProvider;
        assert presenterProvider != null;

        this.presenterProvider = presenterProvider;
        assert scheduleUpdaterProvider != null;

        this.scheduleUpdaterProvider = scheduleUpdaterProvider;
        assert eventBusProvider != null;

        this.eventBusProvider = eventBusProvider;
        assert crashReporterProvider != null;

        this.crashReporterProvider = crashReporterProvider;
    }

    /**
     * Passes every argument in the same position to the private constructor, so callers must
     * follow the constructor's parameter order.
     */
    public static MembersInjector<ChannelSchedulePagerFragment> create(Provider<DeviceInfo> deviceInfoProvider, Provider<RefWatcher> refWatcherProvider, Provider<AppFeatures> appFeaturesProvider, Provider<DateFormatter> dateFormatterProvider, Provider<CalendarProvider> calendarProvider, Provider<ConfigurationStep> configStepProvider, Provider<ServiceListUpdater.UpdaterFactory> updaterFactoryProvider, Provider<CloudASClient> cloudClientProvider, Provider<MutableRegionManager> regionManagerProvider, Provider<LoaderManager> fragmentManagerProvider, Provider<ConnectivityState> connectivityStateProvider, Provider<ChannelSchedulePresenter> presenterProvider, Provider<TvGuideScheduleUpdater> scheduleUpdaterProvider, Provider<Bus> eventBusProvider, Provider<CrashReporter> crashReporterProvider) {
        return new ChannelSchedulePagerFragmentMembersInjector(deviceInfoProvider, refWatcherProvider, appFeaturesProvider, dateFormatterProvider, calendarProvider, configStepProvider, updaterFactoryProvider, cloudClientProvider, regionManagerProvider, fragmentManagerProvider, connectivityStateProvider, presenterProvider, scheduleUpdaterProvider, eventBusProvider, crashReporterProvider);
    }
}
