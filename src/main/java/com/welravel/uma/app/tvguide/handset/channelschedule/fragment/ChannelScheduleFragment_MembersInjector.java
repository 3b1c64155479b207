/*
 * Fills a ChannelScheduleFragment's injected fields from fifteen providers. create wraps the
 * providers in an injector. injectMembers first sets the base fragment's RefWatcher field through
 * InjectableFragmentMembersInjector, then assigns each of the fragment's fourteen fields from its
 * provider. The fragment's fields are written directly from this class in the same package, so
 * they must stay non-private and keep their names.
 */
package com.welravel.uma.app.tvguide.handset.channelschedule.fragment;

import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.InjectableFragmentMembersInjector;
import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.buttons.factory.ButtonOptionsFactory;
import com.welravel.uma.app.common.CrashReporter;
import com.welravel.uma.app.tvguide.adapter.ScheduleLoaderCallbacks;
import com.welravel.uma.app.tvguide.handset.loading.range.DayLabelProvider;
import com.welravel.uma.app.tvguide.handset.schedulelist.ScheduleRowFactory;
import com.welravel.uma.cache.PvrCache;
import com.welravel.uma.ethan.api.common.rating.AgeRatingMapper;
import com.welravel.uma.ethanbox.boxhistory.BoxTypeChecker;
import com.welravel.uma.services.commands.CommandConsumer;
import com.welravel.uma.utils.date.CalendarProvider;
import com.squareup.picasso.Picasso;

import javax.inject.Provider;

public final class ChannelScheduleFragment_MembersInjector
        implements dagger.MembersInjector<ChannelScheduleFragment> {

    /**
     * This provider feeds a field of the base fragment, not of ChannelScheduleFragment.
     */
    private final Provider<com.squareup.leakcanary.RefWatcher> refWatcherProvider;
    private final Provider<ButtonOptionsFactory> buttonsPresenterProvider;
    private final Provider<ScheduleLoaderCallbacks> scheduleLoaderCallbacksProvider;
    private final Provider<DayLabelProvider> dayLabelProvider;
    private final Provider<CommandConsumer> commandConsumerProvider;
    private final Provider<ChannelScheduleFragment.ProgrammeSelectListener> listenerProvider;
    private final Provider<ScheduleRowFactory> rowFactoryProvider;
    private final Provider<DeviceInfo> deviceInfoProvider;
    private final Provider<AppFeatures> appFeaturesProvider;
    private final Provider<CalendarProvider> calendarProvider;
    /**
     * Supplies the fragment's boxTypeChecker field.
     */
    private final Provider<BoxTypeChecker> ethanBoxSettingsProvider;
    private final Provider<PvrCache> pvrCacheProvider;
    private final Provider<Picasso> picassoProvider;
    private final Provider<CrashReporter> crashReporterProvider;
    private final Provider<AgeRatingMapper> ageRatingMapperProvider;

    /**
     * Private so that injectors are built through create. The null checks are assert statements,
     * so they run only when the JVM has assertions enabled; otherwise a null provider surfaces
     * later as a NullPointerException in injectMembers.
     */
    private ChannelScheduleFragment_MembersInjector(
            Provider<com.squareup.leakcanary.RefWatcher> refWatcherProvider,
            Provider<ButtonOptionsFactory> buttonsPresenterProvider,
            Provider<ScheduleLoaderCallbacks> scheduleLoaderCallbacksProvider,
            Provider<DayLabelProvider> dayLabelProvider,
            Provider<CommandConsumer> commandConsumerProvider,
            Provider<ChannelScheduleFragment.ProgrammeSelectListener> listenerProvider,
            Provider<ScheduleRowFactory> rowFactoryProvider,
            Provider<DeviceInfo> deviceInfoProvider,
            Provider<AppFeatures> appFeaturesProvider,
            Provider<CalendarProvider> calendarProvider,
            Provider<BoxTypeChecker> ethanBoxSettingsProvider,
            Provider<PvrCache> pvrCacheProvider,
            Provider<Picasso> picassoProvider,
            Provider<CrashReporter> crashReporterProvider,
            Provider<AgeRatingMapper> ageRatingMapperProvider) {
        assert refWatcherProvider != null;
        this.refWatcherProvider = refWatcherProvider;
        assert buttonsPresenterProvider != null;
        this.buttonsPresenterProvider = buttonsPresenterProvider;
        assert scheduleLoaderCallbacksProvider != null;
        this.scheduleLoaderCallbacksProvider = scheduleLoaderCallbacksProvider;
        assert dayLabelProvider != null;
        this.dayLabelProvider = dayLabelProvider;
        assert commandConsumerProvider != null;
        this.commandConsumerProvider = commandConsumerProvider;
        assert listenerProvider != null;
        this.listenerProvider = listenerProvider;
        assert rowFactoryProvider != null;
        this.rowFactoryProvider = rowFactoryProvider;
        assert deviceInfoProvider != null;
        this.deviceInfoProvider = deviceInfoProvider;
        assert appFeaturesProvider != null;
        this.appFeaturesProvider = appFeaturesProvider;
        assert calendarProvider != null;
        this.calendarProvider = calendarProvider;
        assert ethanBoxSettingsProvider != null;
        this.ethanBoxSettingsProvider = ethanBoxSettingsProvider;
        assert pvrCacheProvider != null;
        this.pvrCacheProvider = pvrCacheProvider;
        assert picassoProvider != null;
        this.picassoProvider = picassoProvider;
        assert crashReporterProvider != null;
        this.crashReporterProvider = crashReporterProvider;
        assert ageRatingMapperProvider != null;
        this.ageRatingMapperProvider = ageRatingMapperProvider;
    }

    @Override
    public final void injectMembers(ChannelScheduleFragment instance) {
        // Rejects a null fragment up front instead of failing on the first field write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The base class's field is injected before the subclass fields.
        InjectableFragmentMembersInjector.injectField(instance, refWatcherProvider);
        // get is called again on every injection, so whether fragments share an instance depends
        // on how each provider is scoped.
        instance.buttonOptionsFactory = buttonsPresenterProvider.get();
        instance.scheduleLoaderCallbacks = scheduleLoaderCallbacksProvider.get();
        instance.dayLabelProvider = dayLabelProvider.get();
        instance.commandConsumer = commandConsumerProvider.get();
        instance.listener = listenerProvider.get();
        instance.rowFactory = rowFactoryProvider.get();
        instance.deviceInfo = deviceInfoProvider.get();
        instance.appFeatures = appFeaturesProvider.get();
        instance.calendarProvider = calendarProvider.get();
        instance.boxTypeChecker = ethanBoxSettingsProvider.get();
        instance.pvrCache = pvrCacheProvider.get();
        instance.picasso = picassoProvider.get();
        instance.crashReporter = crashReporterProvider.get();
        instance.ageRatingMapper = ageRatingMapperProvider.get();
    }

    /**
     * Static factory that passes the providers on in the order the constructor expects.
     */
    public static dagger.MembersInjector<ChannelScheduleFragment> create(
            Provider<com.squareup.leakcanary.RefWatcher> refWatcherProvider,
            Provider<ButtonOptionsFactory> buttonsPresenterProvider,
            Provider<ScheduleLoaderCallbacks> scheduleLoaderCallbacksProvider,
            Provider<DayLabelProvider> dayLabelProvider,
            Provider<CommandConsumer> commandConsumerProvider,
            Provider<ChannelScheduleFragment.ProgrammeSelectListener> listenerProvider,
            Provider<ScheduleRowFactory> rowFactoryProvider,
            Provider<DeviceInfo> deviceInfoProvider,
            Provider<AppFeatures> appFeaturesProvider,
            Provider<CalendarProvider> calendarProvider,
            Provider<BoxTypeChecker> ethanBoxSettingsProvider,
            Provider<PvrCache> pvrCacheProvider,
            Provider<Picasso> picassoProvider,
            Provider<CrashReporter> crashReporterProvider,
            Provider<AgeRatingMapper> ageRatingMapperProvider) {
        return new ChannelScheduleFragment_MembersInjector(
                refWatcherProvider,
                buttonsPresenterProvider,
                scheduleLoaderCallbacksProvider,
                dayLabelProvider,
                commandConsumerProvider,
                listenerProvider,
                rowFactoryProvider,
                deviceInfoProvider,
                appFeaturesProvider,
                calendarProvider,
                ethanBoxSettingsProvider,
                pvrCacheProvider,
                picassoProvider,
                crashReporterProvider,
                ageRatingMapperProvider);
    }
}
