/*
 * A LinearLayout holding one horizontal rail: a RecyclerView driven by a RailAdapter, a message
 * text and a progress bar. The show methods switch which of these is visible. onFinishInflate must
 * run before anything else, because it finds the views and creates the adapter. loadCollection
 * computes the cell size with CellSizeCalculator, waiting for the first pre-draw when the rail has
 * no width yet, and pushes that size into the adapter. setCollection supplies the cells and the
 * layout config.
 */
package com.welravel.uma.app.homepage.rail;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.accessibility.AccessibilityManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welravel.skyq.R;
import com.welravel.uma.app.common.collectionview.CellLayout;
import com.welravel.uma.app.common.collectionview.CellSizeCalculator;
import com.welravel.uma.app.common.collectionview.CollectionCell;
import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.images.ImageUrlFactory;

import java.util.List;

public class RailCollectionLayout extends LinearLayout implements RailLoadingView<CollectionCell> {
    protected RailAdapter adapter;
    protected RecyclerView recyclerView;

    protected TextView messageView;

    protected View progressBar;

    /**
     * The section and layout kept for a deferred applyLayout. Each call to loadCollection
     * overwrites them.
     */
    private DeviceInfo pendingSection;
    private CellLayout collection;

    /**
     * Runs once: it removes itself, computes the sizes, and returns false to cancel this frame so
     * the rail redraws with the new sizes.
     */
    private final ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public final boolean onPreDraw() {
            RailCollectionLayout.this.recyclerView.getViewTreeObserver().removeOnPreDrawListener(this);
            applyLayout(pendingSection);
            return false;
        }
    };

    public RailCollectionLayout(final Context context) {
        this(context, null);
    }

    public RailCollectionLayout(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RailCollectionLayout(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RailCollectionLayout(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onFinishInflate() {
        recyclerView = (RecyclerView) findViewById(R.id.horizontalRecyclerView);
        // Nested scrolling is turned off, so the horizontal rail takes no part in a parent's
        // nested scroll.
        recyclerView.setNestedScrollingEnabled(false);
        messageView = (TextView) findViewById(R.id.message);
        progressBar = findViewById(R.id.progressbar);

        adapter = new RailAdapter(getContext());
        RailRecyclerBinder binder = new RailRecyclerBinder(recyclerView, adapter);
        // getLayoutManager is protected, so subclasses can supply another manager; the default is
        // horizontal.
        binder.bind(getLayoutManager());

        final AccessibilityManager accessibilityManager = (AccessibilityManager)
                getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
        if (accessibilityManager.isTouchExplorationEnabled()) {
            // Make the rail clickable while touch exploration is enabled
            setOnClickListener(NoOpClickListener.NO_OP);
        }

        super.onFinishInflate();
    }

    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(VISIBLE);
        recyclerView.setVisibility(INVISIBLE);
        messageView.setVisibility(GONE);
        // Touch-mode focus is off while loading, and showContent turns it back on.
        recyclerView.setFocusableInTouchMode(false);
    }

    public void showContent() {
        progressBar.setVisibility(GONE);
        messageView.setVisibility(GONE);
        recyclerView.setVisibility(VISIBLE);
        recyclerView.setFocusableInTouchMode(true);
    }

    public final void showMessage(final String message) {
        progressBar.setVisibility(GONE);
        // A message replaces the rail entirely: the list becomes GONE, not just INVISIBLE as in
        // showLoading.
        recyclerView.setVisibility(GONE);
        messageView.setVisibility(VISIBLE);
        messageView.setText(message);
    }

    /**
     * Before onFinishInflate there is no adapter, and the call is ignored.
     */
    public final void setCollection(final List<CollectionCell> cells, final CellLayout collectionLayout) {
        if (adapter != null) {
            adapter.items = cells;
            adapter.config = collectionLayout;
            adapter.notifyDataSetChanged();
        }
    }

    public void setProgrammeImageUrlProvider(final ImageUrlFactory provider) {
        if (adapter != null) {
            adapter.imageUrlProvider = provider;
        }
    }

    public final void loadCollection(final CellLayout layout, final DeviceInfo section) {
        collection = layout;
        pendingSection = section;

        if (recyclerView.getWidth() == 0) {
            // Rail not yet drawn - need to wait for layout to be stable
            recyclerView.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        } else {
            // Any pending pre-draw run is dropped before sizing now, so sizing does not repeat at
            // the next frame.
            recyclerView.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
            applyLayout(section);
        }
    }

    private void applyLayout(final DeviceInfo section) {
        if (adapter != null) {

            // By default the width is landscape and the height comes from the collection span.
            // Metadata cells on small screens use the metadata width and a height of 1 instead.
            int layoutWidth = R.dimen.landscape_image_width;
            int layoutHeight = 1;
            if (collection.cellStyle == CellLayout.CellStyle.Metadata && section.isSmallScreen()) {
                layoutWidth = R.dimen.landscape_image_metadata_width;
            } else {
                layoutHeight = collection.span.getSpan();
            }

            // The base width resource is converted to pixels and truncated to int. It is passed
            // along with the glass width taken from the drawable.
            final CellSizeCalculator calculator = new CellSizeCalculator(
                    section,
                    (int) getResources().getDimension(layoutWidth),
                    measureGlassWidth(getResources()));

            final CellSizeCalculator.CellSize size = calculator.computeCellSize(recyclerView, layoutHeight, collection.orientation);

            adapter.imageWidth = size.width;
            adapter.imageHeight = size.height;
            // Rebinds every cell so each one picks up the new size.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Static and filled on the first call; the method is synchronized because every instance
     * shares this cache.
     */
    private static int cachedGlassWidth;
    private static synchronized int measureGlassWidth(final Resources resources) {
        if (cachedGlassWidth == 0) {
            final Drawable glassDrawable = ResourcesCompat.getDrawable(resources, R.drawable.glass_left, null);
            cachedGlassWidth = glassDrawable.getIntrinsicWidth();
        }
        return cachedGlassWidth;
    }
}
