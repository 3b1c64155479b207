/*
 * Shows an EPG-style grid. A horizontally scrolling pane holds a time strip and a channel list,
 * with a start-offset column reserved at the left. The constructor inflates the layout and wires
 * the scroll pane, time strip, list and adapter together. Setting a GridComponentSetup only flags
 * an update; the next onMeasure derives pixels per minute from the measured width, sizes the list
 * and strip, hands both setups to the adapter, registers for data changes, syncs the selection and
 * restores the horizontal scroll. Horizontal scrolls update scrollOffset and fan out to the strip
 * and rows; idle vertical scrolls report the centre row.
 */
package com.welravel.uma.gridview.views;

import android.content.Context;
import android.content.res.Resources;
import android.database.DataSetObserver;
import android.graphics.RectF;
import android.os.Handler;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.welravel.uma.gridview.GridViewResources.DimenRes;
import com.welravel.uma.gridview.GridViewResources.IdRes;
import com.welravel.uma.gridview.GridViewResources.LayoutRes;
import com.welravel.uma.gridview.GridViewResources.StringRes;
import com.welravel.uma.gridview.adapter.GridAdapter;
import com.welravel.uma.gridview.adapter.RenderingSetup;
import com.welravel.uma.gridview.interfaces.DateFormatter;
import com.welravel.uma.gridview.interfaces.ChannelSchedule;
import com.welravel.uma.gridview.interfaces.GridComponentSetup;
import com.welravel.uma.gridview.interfaces.GridListener;
import com.welravel.uma.gridview.interfaces.GridProgramme;
import com.welravel.uma.gridview.interfaces.GridUtils;
import com.welravel.uma.gridview.text.FontCache;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * View that shows programme data across several channels over a user-defined period of time, with an EPG-like format.
 * 
 */
public class ProgrammeGridView extends RelativeLayout {

    private ProgrammeGridTimeStripView timeStrip;
    private ProgrammeGridListView listView;
    private HorizontalScrollExtendedView rightPane;
    private DateFormatter dateFormatter;

    /**
     * Used until setGridComponentSetup supplies a setup; onMeasure and the scroll listener read
     * it.
     */
    private GridComponentSetup gridSetup = GridComponentSetup.DEFAULT;
    /**
     * Set by setGridComponentSetup and consumed by the next onMeasure, so the costly recalculation
     * runs once per setup change.
     */
    private boolean needsLayoutUpdate;
    private boolean initialScrollPending;

    /**
     * Absolute pixel position measured from the grid's start minute, not from the pane's scroll
     * origin; e.g. scrollX 100, rounded current minute 60, 2 px/min gives 220.
     */
    private int scrollOffset;
    private GridAdapter gridAdapter;
    private RenderingSetup renderingSettings;

    /**
     * Once true, data changes stop re-running syncSelection; onMeasure resets it on each setup
     * change.
     */
    private boolean selectionHandled;
    /**
     * Last index passed to listView.setSelection, so repeated syncs don't jump the list again;
     * onMeasure resets it to this same initial value.
     */
    private int lastSelectedPosition = -999;

    /**
     * Serves as the adapter's data source and receives the selected row index; onMeasure and the
     * idle-scroll handler call it directly, so it must be set before the first layout update.
     */
    public com.welravel.uma.gridview.interfaces.GridAdapter positionListener;

    private ScrollChangeListener scrollListener = new ScrollChangeListener() {

        @Override
        public void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            // | scrollX | +- (current minute in pixels)
            // +----------- the static grid always sits from start minute to end
            // minute.
            scrollOffset = (int) (scrollX + (gridSetup.getRoundedCurrentMinute() * renderingSettings.pixelsPerMinute));

            // time strip scroll
            timeStrip.invalidate();
            // forward event to children
            for (int i = 0; i < listView.getChildCount(); i++) {
                View child = listView.getChildAt(i);
                // Only visible row children that implement ScrollChangeListener receive the event;
                // recycled rows are not in the child list.
                if (child instanceof ScrollChangeListener) {
                    ((ScrollChangeListener) child).onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
                }
            }
        }
    };

    private DataSetObserver dataObserver = new DataSetObserver() {

        @Override
        public void onInvalidated() {
            onChanged();
        }

        @Override
        public void onChanged() {
            // changes are applied asynchronously via a posted runnable
            new Handler().post(new Runnable() {

                @Override
                public void run() {
                    gridAdapter.notifyDataSetChanged();
                    // Selection sync is retried on every data change until it succeeds, because
                    // the on-now programme may only arrive with later data.
                    if (!selectionHandled) {
                        syncSelection();
                    }
                }
            });

        }

    };

    private AbsListView.OnScrollListener scrollStateListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Reporting only when scrolling stops avoids a selection update on every fling frame.
            if (scrollState == SCROLL_STATE_IDLE) {
                int firstVisible = view.getFirstVisiblePosition();

                // Centre row between first and last visible; e.g. first 10, last 16 gives 10 + 3 =
                // 13.
                int centerVisible = firstVisible + ((view.getLastVisiblePosition() - firstVisible) / 2);
                positionListener.setSelectedIndex(centerVisible);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }
    };

    private AbsListView.RecyclerListener recycleListener = new AbsListView.RecyclerListener() {

        @Override
        public void onMovedToScrapHeap(View view) {
            if (view instanceof ChannelProgrammeRowView) {
                // release the row's cached drawing state before it is reused
                ChannelProgrammeRowView row = (ChannelProgrammeRowView) view;
                row.programmeRects = new RectF[0];
                row.programmeRectMap = new HashMap<>();
                row.visibleProgrammes = new ArrayList<>(0);
                if (row.debugInfos != null) {
                    row.debugInfos.clear();
                }
                // The row's accessibility virtual tree is rebuilt so it stops exposing the cleared
                // programmes.
                row.accessibilityHelper.invalidateRoot();
            }
        }

    };

    /**
     * Default constructor.
     * 
     * @param context
     *            parent context
     * @param attrs
     *            layout parameters
     */
    public ProgrammeGridView(Context context, AttributeSet attrs) {
        super(context, attrs);

        dateFormatter = GridUtils.getDateFormatter(context);

        // Must run before the findViewById calls below, which look up children of the inflated
        // layout.
        LayoutInflater.from(getContext()).inflate(LayoutRes.view_programme_grid, this);

        rightPane = (HorizontalScrollExtendedView) findViewById(IdRes.right_pane);
        rightPane.setListener(scrollListener);

        timeStrip = (ProgrammeGridTimeStripView) findViewById(IdRes.programme_grid_time_strip);
        // The time strip takes its horizontal scroll position from the same pane that scrolls the
        // rows.
        timeStrip.setHorizontalScroll(rightPane);
        timeStrip.setGridDateFormatter(dateFormatter);

        gridAdapter = new GridAdapter(getContext());
        // The adapter shares the scroll pane and formatter so its rows align with the time strip.
        gridAdapter.horizontalScroll = rightPane;
        gridAdapter.dateFormatter = dateFormatter;

        listView = (ProgrammeGridListView) findViewById(IdRes.rightListView);
        listView.setAdapter(gridAdapter);
        listView.setOnScrollListener(scrollStateListener);
        listView.setRecyclerListener(recycleListener);

        renderingSettings = new RenderingSetup();

        Resources res = getContext().getResources();
        int startOffsetTextSize = res.getDimensionPixelSize(DimenRes.programme_grid_programme_font_size);
        String fontType = getContext().getString(StringRes.programme_grid_programme_font_typeface);

        TextPaint paint = new TextPaint();
        paint.setTextSize(startOffsetTextSize);
        paint.setTypeface(FontCache.getTypeface(getContext(), fontType));
        // Pixel width of this sample text at the programme font size; onMeasure subtracts it from
        // the available width and adds it to the total list width.
        renderingSettings.startOffset = (int) paint.measureText("DDDDDDDDDDDD  DDD");
    }

    /**
     * Sets the desired grid setup.
     * 
     * @param gridSetup
     *            grid setup
     */
    public void setGridComponentSetup(GridComponentSetup gridSetup) {
        this.gridSetup = gridSetup;
        timeStrip.setGridComponentSetup(gridSetup);

        needsLayoutUpdate = true;
        // Cleared here because onMeasure recomputes it from the new setup's lastChannelIndex.
        initialScrollPending = false;
        requestLayout();
    }

    /**
     * Sets a listener for click events.
     * 
     * @param clickListener
     *            click listener
     */
    public void setGridProgrammeListener(GridListener clickListener) {
        listView.setGridListener(clickListener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The full recalculation runs only once per setup change, not on every measure pass,
        // because it depends on getMeasuredWidth().
        if (needsLayoutUpdate) {
            // Cleared first so later measure passes skip this block until the setup changes again.
            needsLayoutUpdate = false;

            // remove listener before making modifications
            rightPane.setListener(null);

            // | showDuration | +-- startOffset | will only apply to first (static)
            // pane
            // |______________+_|

            int showDuration = gridSetup.startOffsetMinutes;

            // calculates everything based on available screen space
            int availableWidth = getMeasuredWidth() - renderingSettings.startOffset;

            Resources res = getContext().getResources();
            float minPixelsPerMinute = res.getDimensionPixelSize(DimenRes.programme_grid_minimum_pixel_per_minute);

            // startOffsetMinutes is the span that should fill the free width, with a resource
            // minimum; e.g. width 1080, offset 280 leaves 800 px, over 120 minutes gives 6.67,
            // raised to 8 if that is the minimum.
            renderingSettings.pixelsPerMinute = Math.max(minPixelsPerMinute, availableWidth / (float) showDuration);

            // initial scroll position should be set if last channel index is set
            initialScrollPending = gridSetup.lastChannelIndex != null;

            // Width of the list from current to end minute plus the offset column; e.g. current
            // 600, end 1440, 2 px/min, offset 200 gives 840 × 2 + 200 = 1880.
            int totalWidth = (int) ((gridSetup.getRoundedEndMinute() - gridSetup.getRoundedCurrentMinute()) * renderingSettings.pixelsPerMinute + renderingSettings.startOffset);
            // based on start offset, but works because start offset is the
            // offset between scrollview (that has start minute as zero) and
            // listview (currentMinute as zero)
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) listView.getLayoutParams();
            params.width = totalWidth;
            listView.setLayoutParams(params);

            if (gridAdapter != null) {
                gridAdapter.renderingSetup = renderingSettings;
            }

            // the time strip needs to consider the first cell offset
            LinearLayout.LayoutParams stripParams = (LinearLayout.LayoutParams) timeStrip.getLayoutParams();
            // The strip gets the same width as the list so its minute ticks line up with the
            // programme cells.
            stripParams.width = totalWidth;
            timeStrip.setGridRenderingSetup(renderingSettings);
            timeStrip.setLayoutParams(stripParams);
            timeStrip.invalidate();

            // update adapter
            gridAdapter.componentSetup = gridSetup;
            gridAdapter.renderingSetup = renderingSettings;

            gridAdapter.dataSource = positionListener;
            gridAdapter.notifyDataSetChanged();
            // Later data changes reach the adapter through dataObserver, which also retries the
            // selection sync.
            positionListener.registerObserver(dataObserver);
            gridAdapter.notifyDataSetChanged();

            lastSelectedPosition = -999;
            selectionHandled = false;
            // Runs with cleared selection state so the list is scrolled to firstChannelIndex again
            // for the new setup.
            int firstVisibleIndex = syncSelection();

            rightPane.setListener(scrollListener);

            if (initialScrollPending) {
                initialScrollPending = false;

                // rounded down to the setup's rounding step
                scrollOffset = (int) ((gridSetup.lastChannelIndex - gridSetup.lastChannelIndex % gridSetup.slotMinutes) * renderingSettings.pixelsPerMinute);
            }

            // Keeps the view from starting before the current minute, since the list begins there.
            if (scrollOffset < gridSetup.getRoundedCurrentMinute() * renderingSettings.pixelsPerMinute) {
                scrollOffset = (int) (gridSetup.getRoundedCurrentMinute() * renderingSettings.pixelsPerMinute);
            }

            // Converts the absolute offset back to the pane's own scroll origin; e.g. offset 1400,
            // current minute 600, 2 px/min gives 200.
            int currentOffset = (int) (scrollOffset - gridSetup.getRoundedCurrentMinute() * renderingSettings.pixelsPerMinute);
            rightPane.setScrollX(currentOffset);

            positionListener.setSelectedIndex(firstVisibleIndex);
            // measured again, so that the list and the time strip take their new widths
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Returns the row index to report as selected. With no firstChannelIndex it returns the first
     * visible position and marks the selection handled. Otherwise it scrolls to that index, once
     * per distinct value, and in live mode selects the channel's on-now programme. It marks the
     * selection handled only when not live or when a new programme was selected.
     */
    private int syncSelection() {
        int firstIndex = listView.getFirstVisiblePosition();

        if (gridSetup.firstChannelIndex != null) {
            boolean programmeSelected = false;
            // Skipping an unchanged index stops repeated data changes from snapping the list back
            // while the user scrolls.
            if (lastSelectedPosition != gridSetup.firstChannelIndex) {
                lastSelectedPosition = gridSetup.firstChannelIndex;
                listView.setSelection(lastSelectedPosition);
            }
            firstIndex = gridSetup.firstChannelIndex;
            if (!gridSetup.isLive) {
                selectionHandled = true;
                return firstIndex;
            }
            // has to be scrolled to first position yet
            if (gridSetup.firstChannelIndex < 0) {
                return firstIndex;
            }

            // index in data model corresponds to items in listview (in the non
            // scrolled version)
            int index = gridSetup.firstChannelIndex;
            // With no children yet the method returns unhandled, so dataObserver retries once rows
            // exist.
            if (listView.getChildCount() > 0) {

                // The adapter item at the channel index is that channel's schedule, iterated for
                // its programmes.
                ChannelSchedule programmes = (ChannelSchedule) listView.getAdapter().getItem(index);

                GridProgramme newSelection = null;

                if (programmes != null) {
                    for (GridProgramme gridProgramme : programmes) {
                        // The first programme reporting isOnNow wins; later matches are ignored.
                        if (gridProgramme.isOnNow()) {
                            newSelection = gridProgramme;
                            break;
                        }
                    }
                }
                // Reference comparison: when the same programme is already selected, nothing is
                // re-notified and programmeSelected stays false, leaving the sync unhandled.
                if (newSelection != listView.programme) {

                    listView.programme = newSelection;
                    if (programmes != null && listView.programme != null) {
                        listView.programme.setSelected(true);
                        listView.invalidateViews();

                        if (listView.gridListener != null) {

                            // Listeners are told about the new selection only when it changes and
                            // both the schedule and the programme are non-null.
                            listView.gridListener.onProgrammeSelected(programmes.getChannel(),
                                    listView.programme);
                        }
                        programmeSelected = true;
                    }
                }
            }

            if (!programmeSelected) {
                return firstIndex;
            }
        }

        selectionHandled = true;
        return firstIndex;
    }

}
