/*
 * Drives the now/next list. When a grid update arrives and a view is attached, it hands the
 * channels to the view, builds a 20-position window around the current channel index and asks the
 * loader to map those rows. The listener built in setView receives the mapped items and passes
 * them to the view, or turns an empty result into a LoadError posted on the event bus.
 */
package com.welravel.uma.app.tvguide.handset.nownext.presentation;

import com.welravel.uma.app.tvguide.handset.loading.range.LoadError;
import com.welravel.uma.app.tvguide.handset.scroll.PlaybackPresenter;
import com.welravel.uma.app.tvguide.handset.nownext.data.ItemRange;
import com.welravel.uma.app.tvguide.handset.nownext.data.ItemRangeFactory;
import com.welravel.uma.app.tvguide.handset.nownext.data.NowNextItem;
import com.welravel.uma.app.tvguide.handset.nownext.data.NowNextLoader;
import com.welravel.uma.app.tvguide.handset.nownext.presentation.view.NowNextView;
import com.welravel.uma.app.tvguide.views.ChannelVO;
import com.welravel.uma.gridview.interfaces.GridComponentSetup;

import java.util.List;

/**
 * The presenter for the Now Next list. While no view is set, grid updates and loaded items are ignored.
 *
 * @see com.welravel.uma.app.tvguide.handset.nownext.presentation.view.NowNextFragment
 */
public final class NowNextPresenter extends PlaybackPresenter {
    // Injected
    public NowNextLoader adapter;
    /**
     * Null while no fragment is attached; both updateGrid and the listener check it.
     */
    public NowNextView view;
    /**
     * Rebuilt on every setView call, and passed to the loader from updateGrid.
     */
    public NowNextLoader.Listener listener;
    private ItemRangeFactory windowFactory;
    com.squareup.otto.Bus eventBus;

    public NowNextPresenter(PresenterArgs args,
                            NowNextLoader adapter,
                            ItemRangeFactory windowFactory,
                            com.squareup.otto.Bus eventBus) {
        super(args);
        this.adapter = adapter;
        this.windowFactory = windowFactory;
        this.eventBus = eventBus;
    }

    public final void setView(NowNextView view) {
        this.view = view;
        // The listener reads the view field when results arrive, not when it was created, so
        // results that arrive after setView(null) are not shown.
        this.listener = new NowNextLoader.Listener() {
            @Override
            public final void onRangeLoaded(List<NowNextItem> result, ItemRange window) {
                if (NowNextPresenter.this.view != null && !result.isEmpty()) {
                    NowNextPresenter.this.view.showNowNextItems(result, window.start, window.end);
                } else {
                    // An empty result, or a missing view, becomes LoadError(0). onError posts it
                    // only while a view is attached, so with no view nothing happens at all.
                    onError(new LoadError(0));
                }
            }

            @Override
            public final void onError(LoadError error) {
                if (NowNextPresenter.this.view != null) eventBus.post(error);
            }
        };
    }

    @Override
    public final void updateGrid(List<ChannelVO> channels,
                                 GridComponentSetup setup,
                                 String initialSelection
    ) {
        // If view is null, stop ASAP
        if (view == null) {
            return;
        }

        // The view gets the channels before loading starts, and builds a new adapter for them.
        super.updateGrid(channels, setup, initialSelection);
        view.showChannels(channels);
        // The window spans 20 positions around the current channel and is clamped so it never
        // starts below 0. Index 3 gives 0 to 20, and index 25 gives 15 to 35. The loader reads
        // positions from start up to end minus one.
        int center = getChannelIndex();
        if (center < 10) center = 10;
        int minRange = center - 10;
        int maxRange = center + 10;
        // initialSelection becomes the range title, and the factory attaches the current day
        // label.
        ItemRange range = windowFactory.create(minRange, maxRange, initialSelection);
        adapter.update(channels, range, listener);
    }
}
