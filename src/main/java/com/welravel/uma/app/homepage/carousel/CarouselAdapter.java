/*
 * Binds carousel pages to collection cells and passes a vertical parallax offset on to each bound
 * page. bindView casts the view to CarouselItemView and sets its item. For a
 * HomeCarouselItemLayout it also hands over the image URL factory, registers the page as a
 * parallax listener and replays the last offset into it. destroyItem unregisters the page, and
 * onOffsetChanged stores the offset and forwards it to every registered page. refreshItems rebinds
 * the current view to the item at the start position.
 */
package com.welravel.uma.app.homepage.carousel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.welravel.uma.app.common.collectionview.CollectionCell;
import com.welravel.uma.app.images.ImageUrlFactory;

import java.util.ArrayList;

public final class CarouselAdapter extends CarouselPagerAdapter implements ParallaxListener {

    private final ImageUrlFactory imageUrlProvider;

    /**
     * Last offset received; replayed into pages bound later so they start at the same parallax
     * position as pages already shown.
     */
    private float scrollOffset;

    /**
     * Pages that receive offsets, added in bindView and removed in destroyItem; a page bound twice
     * without being destroyed would be listed twice.
     */
    private ArrayList<ParallaxListener> parallaxItems = new ArrayList<>();

    @Override
    protected final View bindView(ViewGroup container, View view, int position) {
        CarouselItemView carouselItemView = (CarouselItemView)view;

        if (carouselItemView instanceof HomeCarouselItemLayout) {
            HomeCarouselItemLayout itemLayout = (HomeCarouselItemLayout) carouselItemView;
            itemLayout.setProgrammeImageUrlProvider(imageUrlProvider);
            parallaxItems.add(itemLayout);
            // Applies the stored offset at once, so a newly bound page does not sit at zero until
            // the next scroll event.
            itemLayout.onOffsetChanged(scrollOffset);
        }

        // The cast requires every adapter item to be a CollectionCell.
        carouselItemView.setItem((CollectionCell) getItem(position));

        container.addView(carouselItemView);

        return carouselItemView;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);

        // stop forwarding parallax offsets to this page
        if (object instanceof ParallaxListener) {
            // Removes one matching entry; pages that never registered are left alone.
            parallaxItems.remove(object);
        }
    }

    public CarouselAdapter(
            Context context,
            ImageUrlFactory imageUrlProvider,
            Integer layoutResId) {
        super(context, layoutResId);

        this.imageUrlProvider = imageUrlProvider;
    }

    @Override
    public final void refreshItems() {
        if (currentView != null) {
            // The pager calls this just before jumping to the start position, so the view there
            // shows the start item.
            CollectionCell item = (CollectionCell) getItem(getStartPosition());
            if (currentView instanceof HomeCarouselItemLayout) {
                ((HomeCarouselItemLayout) currentView).setProgrammeImageUrlProvider(imageUrlProvider);
            }
            ((CarouselItemView) currentView).setItem(item);
        }
    }

    @Override
    public final void onOffsetChanged(float offset) {

        scrollOffset = offset;

        // Each registered page gets the same offset; with an empty list only the stored value
        // changes.
        if (parallaxItems != null && !parallaxItems.isEmpty()) {
            for (ParallaxListener listener : parallaxItems) {
                listener.onOffsetChanged(offset);
            }
        }
    }
}
