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

/**
 * Fills the fragment's injected fields from providers. Each provider is read on every injection,
 * so scoping is decided by the providers themselves.
 */
public final class ChannelScheduleFragment_MembersInjector
        implements dagger.MembersInjector<ChannelScheduleFragment> {

    private final Provider<com.squareup.leakcanary.RefWatcher> eventBusProvider;
    private final Provider<ButtonOptionsFactory> buttonsPresenterProvider;
    private final Provider<ScheduleLoaderCallbacks> tvGuideDataProvider;
    private final Provider<DayLabelProvider> nowNextMapperProvider;
    private final Provider<CommandConsumer> channelServiceProvider;
    private final Provider<ChannelScheduleFragment.ProgrammeSelectListener> listenerProvider;
    private final Provider<ScheduleRowFactory> rowFactoryProvider;
    private final Provider<DeviceInfo> navigationProvider;
    private final Provider<AppFeatures> errorHandlerProvider;
    private final Provider<CalendarProvider> settingsProvider;
    private final Provider<BoxTypeChecker> ethanBoxSettingsProvider;
    private final Provider<PvrCache> dimensionsProvider;
    private final Provider<Picasso> gsonProvider;
    private final Provider<CrashReporter> analyticsProvider;
    private final Provider<AgeRatingMapper> ageRatingMapperProvider;

    private ChannelScheduleFragment_MembersInjector(
            Provider<com.squareup.leakcanary.RefWatcher> eventBusProvider,
            Provider<ButtonOptionsFactory> buttonsPresenterProvider,
            Provider<ScheduleLoaderCallbacks> tvGuideDataProvider,
            Provider<DayLabelProvider> nowNextMapperProvider,
            Provider<CommandConsumer> channelServiceProvider,
            Provider<ChannelScheduleFragment.ProgrammeSelectListener> listenerProvider,
            Provider<ScheduleRowFactory> rowFactoryProvider,
            Provider<DeviceInfo> navigationProvider,
            Provider<AppFeatures> errorHandlerProvider,
            Provider<CalendarProvider> settingsProvider,
            Provider<BoxTypeChecker> ethanBoxSettingsProvider,
            Provider<PvrCache> dimensionsProvider,
            Provider<Picasso> gsonProvider,
            Provider<CrashReporter> analyticsProvider,
            Provider<AgeRatingMapper> ageRatingMapperProvider) {
        // These asserts only run when assertions are enabled; otherwise a null provider fails
        // later, on injection.
        assert eventBusProvider != null;
        this.eventBusProvider = eventBusProvider;
        assert buttonsPresenterProvider != null;
        this.buttonsPresenterProvider = buttonsPresenterProvider;
        assert tvGuideDataProvider != null;
        this.tvGuideDataProvider = tvGuideDataProvider;
        assert nowNextMapperProvider != null;
        this.nowNextMapperProvider = nowNextMapperProvider;
        assert channelServiceProvider != null;
        this.channelServiceProvider = channelServiceProvider;
        assert listenerProvider != null;
        this.listenerProvider = listenerProvider;
        assert rowFactoryProvider != null;
        this.rowFactoryProvider = rowFactoryProvider;
        assert navigationProvider != null;
        this.navigationProvider = navigationProvider;
        assert errorHandlerProvider != null;
        this.errorHandlerProvider = errorHandlerProvider;
        assert settingsProvider != null;
        this.settingsProvider = settingsProvider;
        assert ethanBoxSettingsProvider != null;
        this.ethanBoxSettingsProvider = ethanBoxSettingsProvider;
        assert dimensionsProvider != null;
        this.dimensionsProvider = dimensionsProvider;
        assert gsonProvider != null;
        this.gsonProvider = gsonProvider;
        assert analyticsProvider != null;
        this.analyticsProvider = analyticsProvider;
        assert ageRatingMapperProvider != null;
        this.ageRatingMapperProvider = ageRatingMapperProvider;
    }

    @Override
    public final void injectMembers(ChannelScheduleFragment instance) {
        // A null fragment is rejected before any provider is read.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Fields inherited from the base fragment are set through its own injector before this
        // class's fields.
        InjectableFragmentMembersInjector.injectField(instance, eventBusProvider);
        instance.buttonsPresenter = buttonsPresenterProvider.get();
        instance.tvGuideData = tvGuideDataProvider.get();
        instance.nowNextMapper = nowNextMapperProvider.get();
        instance.channelService = channelServiceProvider.get();
        instance.listener = listenerProvider.get();
        instance.rowFactory = rowFactoryProvider.get();
        instance.navigation = navigationProvider.get();
        instance.errorHandler = errorHandlerProvider.get();
        instance.settings = settingsProvider.get();
        instance.ethanBoxSettings = ethanBoxSettingsProvider.get();
        instance.dimensions = dimensionsProvider.get();
        instance.gson = gsonProvider.get();
        instance.analytics = analyticsProvider.get();
        instance.ageRatingMapper = ageRatingMapperProvider.get();
    }

    /**
     * The argument order has to match the constructor exactly, because several providers share a
     * type position only by order.
     */
    public static dagger.MembersInjector<ChannelScheduleFragment> create(
            Provider<com.squareup.leakcanary.RefWatcher> eventBusProvider,
            Provider<ButtonOptionsFactory> buttonsPresenterProvider,
            Provider<ScheduleLoaderCallbacks> tvGuideDataProvider,
            Provider<DayLabelProvider> nowNextMapperProvider,
            Provider<CommandConsumer> channelServiceProvider,
            Provider<ChannelScheduleFragment.ProgrammeSelectListener> listenerProvider,
            Provider<ScheduleRowFactory> rowFactoryProvider,
            Provider<DeviceInfo> navigationProvider,
            Provider<AppFeatures> errorHandlerProvider,
            Provider<CalendarProvider> settingsProvider,
            Provider<BoxTypeChecker> ethanBoxSettingsProvider,
            Provider<PvrCache> dimensionsProvider,
            Provider<Picasso> gsonProvider,
            Provider<CrashReporter> analyticsProvider,
            Provider<AgeRatingMapper> ageRatingMapperProvider) {
        return new ChannelScheduleFragment_MembersInjector(
                eventBusProvider,
                buttonsPresenterProvider,
                tvGuideDataProvider,
                nowNextMapperProvider,
                channelServiceProvider,
                listenerProvider,
                rowFactoryProvider,
                navigationProvider,
                errorHandlerProvider,
                settingsProvider,
                ethanBoxSettingsProvider,
                dimensionsProvider,
                gsonProvider,
                analyticsProvider,
                ageRatingMapperProvider);
    }
}
