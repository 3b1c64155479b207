/*
 * Connects a RailAdapter to a RecyclerView; the constructor sets the adapter. bind then adds a
 * scroll listener that pauses Picasso requests tagged with the adapter while the list settles. It
 * also sets the layout manager and adds a left gap before every item except the first.
 */
package com.welravel.uma.app.homepage.rail;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welravel.skyq.R;
import com.welravel.uma.UmaApplicationBase;

public final class RailRecyclerBinder {
    boolean showGaps;
    RecyclerView recyclerView;
    RailAdapter adapter;

    public RailRecyclerBinder(final RecyclerView recyclerView,
                              final RailAdapter adapter) {
        this.recyclerView = recyclerView;
        this.adapter = adapter;
        // Gaps are always on; bind reads this flag.
        showGaps = true;
        this.recyclerView.setAdapter(adapter);
    }

    public final void bind(final RecyclerView.LayoutManager layoutManager) {
        recyclerView.addOnScrollListener(new ScrollStateListener());
        // Declares that adapter changes do not alter the RecyclerView's own size.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);

        if (showGaps) {
            final GapItemDecoration decoration = new GapItemDecoration(recyclerView.getResources().getDimensionPixelSize(R.dimen.recycler_gap));
            recyclerView.addItemDecoration(decoration);
        }
    }

    final class ScrollStateListener extends RecyclerView.OnScrollListener {
        private ScrollStateListener() {
        }

        @Override
        public final void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
            if (adapter != null) {
                // Loading is paused only while the list is settling; idle, dragging and any other
                // state resume it.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        RailRecyclerBinder.this.adapter.resumeImageLoading();
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING: {
                        final RailAdapter adapter = RailRecyclerBinder.this.adapter;
                        UmaApplicationBase.getInstance().getPicasso().pauseTag(adapter);
                        break;
                    }
                    default:
                        RailRecyclerBinder.this.adapter.resumeImageLoading();
                }
            }

            super.onScrollStateChanged(recyclerView, newState);
        }
    }

    final class GapItemDecoration extends RecyclerView.ItemDecoration {
        private final int gapSize;

        public GapItemDecoration(final int gapSize) {
            this.gapSize = gapSize;
        }

        @Override
        public final void getItemOffsets(final Rect outRect,
                                         final View view,
                                         final RecyclerView parent,
                                         final RecyclerView.State state) {
            // Position 0 and views with no adapter position, which is -1, get no offset. With a
            // gap of 8, the second item starts 8 px after the first.
            if (parent.getChildAdapterPosition(view) > 0) {
                outRect.left = gapSize;
            }
        }
    }
}
