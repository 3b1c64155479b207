/*
 * Resizes a sticky view inside a RecyclerView grid so it fills the part of a header image below
 * the sticky view's top. Each time the image's height changes, the controller measures on-screen
 * rectangles and trims the space a padding view would push past the list's bottom. It applies the
 * result to the sticky view's layout params, records it in a static per-position cache and posts a
 * relayout of the list. Clicks on the image are forwarded to the current programme cell, and
 * attach hooks a scroll listener onto the list.
 */
package com.welravel.uma.app.common.collectionview;

import android.graphics.Rect;
import android.os.Handler;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.app.common.collectionview.margin.TopMarginSetter;

import java.util.Map;

public final class HeaderFadeController implements View.OnClickListener, View.OnLayoutChangeListener {
    final ImageView imageView;
    final int minHeight;
    float scrollOffset;
    SpaceViewHolder spaceHolder;
    EmptyCell emptyCell;
    int scrollY;
    RecyclerView recyclerView;
    int position;
    View stickyView;
    View paddingView;
    ProgrammeCell programmeCell;

    /** Cached heights, keyed by position. */
    static Map<Integer, Integer> heights;
    Handler handler;
    com.squareup.picasso.Picasso picasso;

    public HeaderFadeController(
            Handler handler, ImageView imageView, TopMarginSetter topMarginSetter, int minHeight) {
        this.imageView = imageView;
        this.minHeight = minHeight;
        this.handler = handler;
        // The map is static and created by the first instance, so every controller reads and
        // writes the same cache.
        if (heights == null) {
            heights = new ArrayMap<>();
        }
        // The image is given a top margin of minHeight before any listeners are set.
        topMarginSetter.setMargin(this.imageView, this.minHeight);
        picasso = UmaApplicationBase.getInstance().getPicasso();

        if (this.imageView != null) {
            this.imageView.setOnClickListener(this);
            this.imageView.scrollTo(0, 0);
        }
    }

    /**
     * Follows the scrolling of the given list.
     */
    final void attach(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(new HeaderScrollListener(this));
    }

    public final void setCells(EmptyCell emptyCell, SpaceViewHolder spaceViewHolder) {
        this.emptyCell = emptyCell;
        this.spaceHolder = spaceViewHolder;
    }

    public static int getCachedHeight(final int index) {
        // Positions that were never measured read as 0 rather than null.
        return heights.get(index) != null ? heights.get(index) : 0;
    }

    @Override
    public final void onLayoutChange(
            View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only the image's own layout changes count, and only when its height differs; width-only
        // changes and other views return early.
        if (v != this.imageView || oldBottom - oldTop == bottom - top) {
            return;
        }
        View stickyView = this.stickyView;
        Rect rect = new Rect();
        if (this.imageView.getGlobalVisibleRect(rect)) {
            int height = rect.bottom - rect.top;
            Rect stickyRect = new Rect();
            // Both rectangles must be visible on screen, otherwise nothing is resized and the
            // cache is left unchanged.
            if (stickyView.getGlobalVisibleRect(stickyRect)) {
                int stickyTop = stickyRect.top;
                // Offsetting by the image's origin makes stickyRect.top relative to the image's
                // top. For example, an image visible from y=100 to 400 (height 300) with the
                // sticky top at 250 gives a relative top of 150, so height becomes 150.
                stickyRect.offset(-rect.left, -rect.top);
                height -= stickyRect.top;
                int overflow = 0;
                if (this.paddingView != null) {
                    int paddingBottom = this.paddingView.getPaddingBottom();
                    // This is where the padding view's content would end if placed below the
                    // sticky area. Continuing the example with a padding view 80 tall and
                    // paddingBottom 20: 250 + 150 + 60 = 460. A list bottom of 440 gives an
                    // overflow of 20 and a final height of 130.
                    final int paddingContentBottom = (stickyTop + height) + (this.paddingView.getHeight() - paddingBottom);
                    Rect listRect = new Rect();
                    if (this.recyclerView.getGlobalVisibleRect(listRect)) {
                        if (paddingContentBottom > listRect.bottom) {
                            overflow = paddingContentBottom - listRect.bottom;
                        }
                    }
                }
                height -= overflow;
                // Clamped so a sticky view lying below the image never gets a negative height.
                if (height < 0) {
                    height = 0;
                }
                applyHeight(stickyView, height);
                // The height is cached even when applyHeight found it unchanged.
                heights.put(this.position, height);
            }
        }
    }

    final void applyHeight(final View view, final int height) {
        // The cast requires the view to be a child laid out by a GridLayoutManager; any other
        // params type throws ClassCastException.
        GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        // Skipping equal heights avoids setting params, and requesting a layout, on every
        // unchanged pass.
        if (layoutParams.height != height) {
            layoutParams.height = height;
            view.setLayoutParams(layoutParams);
            if (this.recyclerView != null) {
                // Posting defers requestLayout until the current layout pass has finished, instead
                // of asking for one in the middle of it.
                this.imageView.post(new Runnable() {
                    @Override
                    public final void run() {
                        HeaderFadeController.this.recyclerView.requestLayout();
                    }
                });
            }
        }
    }

    public static final class AlphaEvent {
        /**
         * An immutable carrier for an alpha value.
         */
        public final float alpha;

        public AlphaEvent(float alpha) {
            this.alpha = alpha;
        }
    }

    @Override
    public final void onClick(View view) {
        // Clicks are ignored until a programme cell has been assigned.
        if (this.programmeCell != null) {
            this.programmeCell.handleSelected(view);
        }
    }
}
