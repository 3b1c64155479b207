package com.welravel.uma.app.tvguide.di;

import com.welravel.uma.app.tvguide.handset.scroll.PlaybackPresenter;
import com.welravel.uma.app.tvguide.handset.nownext.data.ItemRangeFactory;
import com.welravel.uma.app.tvguide.handset.nownext.data.NowNextLoader;
import com.welravel.uma.app.tvguide.handset.nownext.presentation.NowNextPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger2 data provider for the NowNextPresenter class.
 */
public final class NowNextPresentationFactory implements Factory<NowNextPresenter> {
    /**
     * The types of these providers are taken as they stand; this class only forwards them into
     * NowNextPresenter.
     */
    private final Provider<PlaybackPresenter.PresenterArgs> handsetPresenterProvider;
    private final Provider<NowNextLoader> nowNextRepositoryProvider;
    private final Provider<ItemRangeFactory> itemRangeFactoryProvider;
    private final Provider<com.squareup.otto.Bus> eventBusProvider;

    /**
     * Constructor for NowNextPresentationFactory class
     *
     * @param handsetPresenterProvider  Playback presenter arguments provider
     * @param nowNextRepositoryProvider Now Next Adapter provider
     * @param itemRangeFactoryProvider       Item range factory provider
     * @param eventBusProvider          Provider handed to the presenter
     */
    private NowNextPresentationFactory(final Provider<PlaybackPresenter.PresenterArgs> handsetPresenterProvider,
                                       final Provider<NowNextLoader> nowNextRepositoryProvider,
                                       final Provider<ItemRangeFactory> itemRangeFactoryProvider,
                                       final Provider<com.squareup.otto.Bus> eventBusProvider) {
        // The arguments must reach the NowNextPresenter constructor in this order; the types alone
        // keep them from being swapped.
        super();
        assert handsetPresenterProvider != null;
        this.handsetPresenterProvider = handsetPresenterProvider;
        assert nowNextRepositoryProvider != null;
        this.nowNextRepositoryProvider = nowNextRepositoryProvider;
        assert itemRangeFactoryProvider != null;
        this.itemRangeFactoryProvider = itemRangeFactoryProvider;
        assert eventBusProvider != null;
        this.eventBusProvider = eventBusProvider;

    }

    /**
     * Builds a new presenter on every call, pulling each of the four dependencies fresh unless
     * those providers are themselves cached.
     */
    @Override
    public NowNextPresenter get() {
        return Preconditions.checkNotNull(
                new NowNextPresenter(
                        handsetPresenterProvider.get(),
                        nowNextRepositoryProvider.get(),
                        itemRangeFactoryProvider.get(),
                        eventBusProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Creates a {@link Factory} for {@link NowNextPresenter}.
     *
     * @param handsetPresenterProvider  Playback presenter arguments provider
     * @param nowNextRepositoryProvider Now Next Adapter provider
     * @param itemRangeFactoryProvider       Item range factory provider
     * @param eventBusProvider          Provider handed to the presenter
     * @return {@link Factory} wrapping  {@link NowNextPresenter}
     */
    public static Factory<NowNextPresenter> create(final Provider<PlaybackPresenter.PresenterArgs> handsetPresenterProvider,
                                                   final Provider<NowNextLoader> nowNextRepositoryProvider,
                                                   final Provider<ItemRangeFactory> itemRangeFactoryProvider,
                                                   final Provider<com.squareup.otto.Bus> eventBusProvider) {
        return new NowNextPresentationFactory(handsetPresenterProvider, nowNextRepositoryProvider, itemRangeFactoryProvider, eventBusProvider);
    }
}
