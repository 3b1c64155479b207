/*
 * Rail view holder for the carousel. The constructor applies the top margin and creates a
 * CarouselAdapter that inflates home_carousel_item pages, then attaches it to the layout.
 * bindCollection hands the items straight to the layout and ignores the cell layout argument, and
 * showMessage and showHeading do nothing. CarouselScrollListener reads and writes scrollOffset,
 * translationY, adapter, fullHeight and eventBus directly to move, fade and report the layout as
 * the list scrolls.
 */
package com.welravel.uma.app.homepage.carousel;

import com.welravel.skyq.R;
import com.welravel.uma.app.common.CrashReporter;
import com.welravel.uma.app.common.collectionview.CellLayout;
import com.welravel.uma.app.common.collectionview.CollectionCell;
import com.welravel.uma.app.common.collectionview.margin.TopMarginSetter;
import com.welravel.uma.app.homepage.rail.RailViewHolder;
import com.welravel.uma.app.images.ImageUrlFactory;

import java.util.List;

public final class CarouselRailPresenter extends RailViewHolder {
    public final CarouselLayout layout;
    CarouselAdapter adapter;
    CrashReporter eventBus;
    /**
     * When false, the scroll listener fades the layout out over 75% of its measured height instead
     * of the whole height.
     */
    final boolean fullHeight;
    /**
     * Running vertical offset, lowered by each scroll delta dy; scrolling down 40px from 0 gives
     * -40.
     */
    public int scrollOffset = 0;
    /**
     * Position of the carousel page shown, saved with the list state.
     */
    public int currentPosition;

    @Override
    public final void bindCollection(List<CollectionCell> items, CellLayout adapter) {
        layout.setItems(items);
    }

    /**
     * Translation last applied to the layout; it always equals scrollOffset as a float.
     */
    public float translationY;

    public CarouselRailPresenter(
            CarouselLayout layout,
            TopMarginSetter topMarginSetter,
            ImageUrlFactory imageUrlProvider,
            CrashReporter eventBus,
            int topMarginInPx,
            boolean fullHeight) {
        super(layout);
        this.layout = layout;
        this.eventBus = eventBus;
        this.fullHeight = fullHeight;
        // Margin is applied before the adapter is attached.
        topMarginSetter.setMargin(layout, topMarginInPx);
        adapter = new CarouselAdapter(
                layout.getContext(),
                imageUrlProvider,
                R.layout.home_carousel_item);
        this.layout.setAdapter(this.adapter);
    }

    @Override
    public final void showMessage(String errorMsg) {
    }

    @Override
    public final void showHeading(String heading) {
    }
}
