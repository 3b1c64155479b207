package com.welravel.uma.app.homepage.carousel;

import android.support.v7.widget.RecyclerView;

import com.welravel.uma.app.common.collectionview.HeaderFadeController;

/**
 * Moves the carousel opposite to list scrolling, feeds a slower parallax offset to its pages, and
 * fades it out as it leaves the screen.
 */
public final class CarouselScrollListener extends RecyclerView.OnScrollListener {

    final CarouselRailPresenter presenter;

    public CarouselScrollListener(CarouselRailPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // Subtracting dy keeps the carousel fixed to the content: scrolling up 100px gives an
        // offset of -100.
        presenter.scrollOffset = presenter.scrollOffset - dy;
        presenter.translationY = presenter.scrollOffset;
        presenter.layout.setTranslationY(presenter.translationY);

        // speed of the parallax scroll relative to the list
        presenter.adapter.onOffsetChanged(presenter.translationY * 0.325f);

        // A rail that is not full height fades out over three quarters of its height, so it is
        // transparent sooner.
        int viewHeight = presenter.layout.getMeasuredHeight();

        if (!presenter.fullHeight) {
            viewHeight = (int)(0.75f * viewHeight);
        }

        // calculates the alpha based on how far the items have scrolled up
        float alpha = 0;
        // Guards against dividing by zero before layout; an unmeasured view ends up at alpha 0.
        // Example: height 400, translation -100 gives alpha 0.75.
        if (viewHeight > 0) {
            alpha = 1f - Math.abs(presenter.layout.getTranslationY() / viewHeight);
        }
        presenter.layout.setAlpha(alpha);

        // publish the alpha to apply to the header
        presenter.eventBus.logError(new HeaderFadeController.AlphaEvent(alpha));
    }
}
