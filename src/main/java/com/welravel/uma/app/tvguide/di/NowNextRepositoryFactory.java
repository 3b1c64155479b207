package com.welravel.uma.app.tvguide.di;

import com.welravel.uma.app.tvguide.adapter.ScheduleLoaderCallbacks;
import com.welravel.uma.app.tvguide.handset.loading.range.DayLabelProvider;
import com.welravel.uma.app.tvguide.handset.nownext.data.ItemRangeFactory;
import com.welravel.uma.app.tvguide.handset.nownext.data.NowNextLoader;
import com.welravel.uma.app.tvguide.handset.nownext.data.NowNextMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger2 data provider for the NowNextLoader class.
 */
public final class NowNextRepositoryFactory implements Factory<NowNextLoader> {
    /**
     * Each provider is stored unread; nothing is resolved until get() is called.
     */
    private final Provider<ScheduleLoaderCallbacks> scheduleLoaderCallbacksProvider;
    private final Provider<ItemRangeFactory> itemRangeFactoryProvider;
    private final Provider<DayLabelProvider> dayLabelProvider;
    private final Provider<NowNextMapper> nowNextSourceProvider;

    /**
     * Constructor for NowNextRepositoryFactory class
     *
     * @param scheduleLoaderCallbacksProvider        TvGuide Adapter provider
     * @param itemRangeFactoryProvider    Now Next data provider
     * @param dayLabelProvider Handset coordinator provider
     * @param nowNextSourceProvider  Now Next source provider
     */
    private NowNextRepositoryFactory(final Provider<ScheduleLoaderCallbacks> scheduleLoaderCallbacksProvider,
                                     final Provider<ItemRangeFactory> itemRangeFactoryProvider,
                                     final Provider<DayLabelProvider> dayLabelProvider,
                                     final Provider<NowNextMapper> nowNextSourceProvider) {
        // Null providers are caught only when assertions are enabled; otherwise a null is stored
        // and surfaces as a NullPointerException at the first get().
        super();
        assert scheduleLoaderCallbacksProvider != null;
        this.scheduleLoaderCallbacksProvider = scheduleLoaderCallbacksProvider;
        assert itemRangeFactoryProvider != null;
        this.itemRangeFactoryProvider = itemRangeFactoryProvider;
        assert dayLabelProvider != null;
        this.dayLabelProvider = dayLabelProvider;
        assert nowNextSourceProvider != null;
        this.nowNextSourceProvider = nowNextSourceProvider;
    }

    /**
     * Every call builds a new NowNextLoader and resolves all four providers again. Sharing one
     * instance depends on the caller wrapping this factory in DoubleCheck.
     */
    @Override
    public NowNextLoader get() {
        // A constructor call cannot return null, so this check can never fail here.
        return Preconditions.checkNotNull(
                new NowNextLoader(
                        scheduleLoaderCallbacksProvider.get(),
                        itemRangeFactoryProvider.get(),
                        dayLabelProvider.get(),
                        nowNextSourceProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Creates a {@link Factory} for {@link NowNextLoader}.
     *
     * @param scheduleLoaderCallbacksProvider TvGuide Adapter provider
     * @param itemRangeFactoryProvider    Now Next data provider
     * @param dayLabelProvider Handset coordinator provider
     * @param nowNextSourceProvider  Now Next source provider
     * @return {@link Factory} wrapping  {@link NowNextLoader}
     */
    public static Factory<NowNextLoader> create(final Provider<ScheduleLoaderCallbacks> scheduleLoaderCallbacksProvider,
                                                 final Provider<ItemRangeFactory> itemRangeFactoryProvider,
                                                 final Provider<DayLabelProvider> dayLabelProvider,
                                                 final Provider<NowNextMapper> nowNextSourceProvider) {
        return new NowNextRepositoryFactory(
                scheduleLoaderCallbacksProvider,
                itemRangeFactoryProvider,
                dayLabelProvider,
                nowNextSourceProvider);
    }
}
