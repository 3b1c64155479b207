/*
 * Draws a draggable fast-scroll bar with a popup hint beside a RecyclerView and keeps the two in
 * step both ways. Dragging moves the bar to the touch point, shows the popup, scrolls the list to
 * the item at the same fraction of its length and writes that row's header number into the hint.
 * Lifting the finger hides the popup, tells the OnFastScrollListener and dims the bar a second
 * later. In the other direction, the listener from getScrollListener moves the bar to match the
 * first visible row whenever the list scrolls, or applies a one-shot Point saved with getBarState.
 * setRecyclerView has to be called before either path runs, since the bar height is sized from the
 * adapter's item count.
 */
package com.welravel.uma.app.tvguide.handset.nownext;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welravel.skyq.R;
import com.welravel.uma.app.tvguide.handset.nownext.presentation.view.channellist.NowNextAdapter;
import com.welravel.uma.app.tvguide.views.GridRow;

@SuppressLint("ClickableViewAccessibility") public class NowNextFastScroll extends LinearLayout
{
    private RecyclerView recyclerView;

    private View fastScrollBar;

    private View popup;

    /**
     * Height of this view in pixels as last reported by onSizeChanged; every bar and list position
     * is worked out as a fraction of it.
     */
    private int scrollHeight;

    private int popupSize;

    private TextView hintView;

    /**
     * Floor for the bar height, read from resources, so a long list never shrinks the bar below
     * this size.
     */
    private int minBarHeight;

    private ScrollSyncListener scrollListener;
    private Handler handler;
    /**
     * Despite its name this task only dims the bar to 20% opacity; the popup itself is hidden
     * straight away on ACTION_UP.
     */
    private final Runnable hidePopupTask = new Runnable()
    {
        @Override
        public final void run()
        {
            fastScrollBar.setAlpha(0.2f);
        }
    };

    /**
     * One-shot bar geometry to apply on the next scroll callback instead of computing it, packed
     * as height in x and top Y in y, the same layout that getBarState returns.
     */
    private Point barState;

    private OnFastScrollListener fastScrollListener;

    public NowNextFastScroll(final Context context)
    {
        super(context);
        initViews(context);
    }

    public NowNextFastScroll(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
        initViews(context);
    }

    public NowNextFastScroll(final Context context, final AttributeSet attrs, final int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public NowNextFastScroll(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    private void initViews(final Context context)
    {
        setClipChildren(false);

        // Inflating with this view as the parent attaches the bar, popup and hint as children, so
        // the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.fast_scroll, this);

        fastScrollBar = findViewById(R.id.fastscroller_bar);
        popup = findViewById(R.id.fastscroller_popup);
        hintView = (TextView) findViewById(R.id.fastscroller_hint);

        scrollListener = new ScrollSyncListener();

        // Bound to the main looper, so the delayed dimming runs on the UI thread.
        handler = new Handler(Looper.getMainLooper());

        popupSize = getResources().getDimensionPixelSize(R.dimen.tvguide_fast_scroll_popup_size);
        minBarHeight = getResources().getDimensionPixelSize(R.dimen.tvguide_fast_scroll_bar_height);
    }

    public RecyclerView.OnScrollListener getScrollListener()
    {
        return scrollListener;
    }

    public Point getBarState()
    {
        // Packed as x = bar height and y = bar top, the order that setBarState and onScrolled
        // expect.
        return new Point(fastScrollBar.getHeight(), (int) fastScrollBar.getY());
    }

    public void setRecyclerView(final RecyclerView recyclerView)
    {
        this.recyclerView = recyclerView;
    }

    public void setFastScrollListener(final OnFastScrollListener listener)
    {
        this.fastScrollListener = listener;
    }

    public void setBarState(final Point state)
    {
        barState = state;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event)
    {
        boolean retVal = true;

        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // The bar is moved before the list is scrolled because setRecyclerViewPosition
                // reads the bar's new Y to tell whether it has reached the top or the bottom.
                setScrollbarPosition(event.getY());

                if (popup.getVisibility() == View.GONE)
                    popup.setVisibility(View.VISIBLE);

                setRecyclerViewPosition(event.getY());
                break;

            case MotionEvent.ACTION_UP:

                if (this.fastScrollListener != null)
                    this.fastScrollListener.onScrollEnd();

                popup.setVisibility(View.GONE);
                scheduleHidePopup();
                break;

            // Only down, move and up are consumed here; any other action is passed on to the
            // superclass.
            default:
                retVal = false;
                break;
        }

        return retVal || super.onTouchEvent(event);
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        scrollHeight = h;
    }

    private void setScrollbarPosition(float y)
    {
        // Example: with scrollHeight 1000, a bar 100 high and y = 500, yFactor is 0.5 and the bar
        // top becomes 0.5 × 900 = 450, clamped to 0..900 so the bar stays inside the view.
        final float yFactor = y / scrollHeight;
        // Read before the new layout height is set, so the placement below uses the bar's current
        // drawn height; the new height only shows after the next layout pass.
        final int barHeight = fastScrollBar.getHeight();

        fastScrollBar.getLayoutParams().height = getBarHeight();
        fastScrollBar.setY(clamp(scrollHeight - barHeight, (int) (yFactor * (scrollHeight - barHeight))));

        // Centres the popup on the bar: a 100 px bar and a 60 px popup give an offset of 50 - 30 =
        // 20, so a bar at 450 puts the popup at 470.
        final int popupInnerOffset = (barHeight / 2) - (popupSize / 2);
        final int bottomBound = scrollHeight - barHeight;

        // min/max to keep the popup within the bounds of the view
        final float newPopupY = clamp(bottomBound, (int) fastScrollBar.getY() + popupInnerOffset);

        popup.setY(newPopupY);

        handler.removeCallbacksAndMessages(hidePopupTask);
        // Any touch or scroll brings the bar back to full opacity until the next dimming.
        fastScrollBar.setAlpha(1.0f);
        fastScrollBar.setVisibility(View.VISIBLE);
    }

    /**
     * Gives each gap between items an equal share of the height: 1000 px and 21 items make 20 gaps
     * and 50 px, raised to minBarHeight if that is larger. With zero or one item the bar fills the
     * whole view.
     */
    private int getBarHeight()
    {
        final int numberOfGaps = recyclerView.getAdapter().getItemCount() - 1;

        if (numberOfGaps > 0)
            return Math.max(scrollHeight / numberOfGaps, minBarHeight);
        else
            return scrollHeight;
    }

    /**
     * Bounds y to 0..bottom; if bottom is negative the result is bottom.
     */
    private static int clamp(final int bottom, final int y)
    {
        return Math.min(Math.max(0, y), bottom);
    }

    /**
     * A bar resting at the very top maps to fraction 0 and one touching the bottom maps to 1;
     * otherwise the raw touch fraction is used, so both ends of the list stay reachable. Example:
     * 50 items and a touch at 300 of 1000 give 0.3 × 50 = item 15, while fraction 1 gives 50,
     * clamped to 49.
     */
    private void setRecyclerViewPosition(final float touchY)
    {
        if (recyclerView != null)
        {
            final RecyclerView.Adapter adapter = recyclerView.getAdapter();
            final int itemCount = adapter.getItemCount();

            // Work out where the top of the bar is in the scroll range, as a fraction
            float yFractionOfScroll = this.fastScrollBar.getY() != 0 ?
                    this.fastScrollBar.getY() + this.fastScrollBar.getHeight() >= this.scrollHeight ?
                            1
                            : touchY / (float) this.scrollHeight
                    : 0;

            // Calculate into the adapter items range
            final int position = clamp(itemCount - 1, (int) (yFractionOfScroll * itemCount));
            recyclerView.scrollToPosition(position);

            // The hint is only filled for a NowNextAdapter, and rows that are not GridRow items
            // show "#".
            if (adapter instanceof  NowNextAdapter) {
                final Object item =  ((NowNextAdapter) adapter).items.getItem(position);
                hintView.setText((item instanceof GridRow) ? Integer.toString(((GridRow) item).header.getNumber()) : "#");
            }
        }
    }

    /**
     * Queues the dimming task to run one second later on the main looper.
     */
    private void scheduleHidePopup()
    {
        handler.removeCallbacksAndMessages(hidePopupTask);
        handler.postDelayed(hidePopupTask, 1000L);
    }

    /**
     * The listener handed out by getScrollListener, which mirrors list scrolling onto the bar.
     */
    private final class ScrollSyncListener extends RecyclerView.OnScrollListener
    {
        @Override
        public final void onScrolled(final RecyclerView recyclerView, final int dx, int dy)
        {
            /**
             * If a saved bar state is set, restore the bar position,
             * else calculate it.
             */
            if (barState == null)
            {
                // Work out the fraction of the list above the first visible item
                // and draw the bar in the same place
                final int topPosition = NowNextFastScroll.this.recyclerView.getChildLayoutPosition(NowNextFastScroll.this.recyclerView.getChildAt(0));

                final int lastVisiblePos = topPosition + NowNextFastScroll.this.recyclerView.getChildCount();
                final int scrollRange = NowNextFastScroll.this.recyclerView.getAdapter().getItemCount();

                int startIndex = topPosition != 0 ? topPosition : 0;

                // When the top row is not the first and the visible span ends one short of the
                // item count, the start index jumps to the last item so the bar is pushed to the
                // bottom.
                if (topPosition != 0)
                {
                    // Maxes the top  out
                    startIndex = (lastVisiblePos == scrollRange - 1) ? scrollRange - 1 : topPosition;
                }

                // Example: top row 10 of 100 items in a 1000 px view gives 0.1 and y = 100, which
                // setScrollbarPosition then treats like a touch at that height.
                float startYFraction = (float) startIndex / (float) scrollRange;
                float startPosition = startYFraction * ((float) scrollHeight);

                setScrollbarPosition(startPosition);
            }
            else
            {
                fastScrollBar.setY(barState.y);
                fastScrollBar.getLayoutParams().height = barState.x;
                // Cleared so the saved state is applied once and later scrolls are computed again.
                barState = null;
            }
        }

        @Override
        public final void onScrollStateChanged(final RecyclerView recyclerView, final int newState)
        {
            // Once the list comes to rest, the bar is dimmed a second later, just as after a drag.
            if (newState == RecyclerView.SCROLL_STATE_IDLE)
            {
                scheduleHidePopup();
            }
        }
    }

    public interface OnFastScrollListener
    {
        /**
         * Called on ACTION_UP when a drag on the bar ends.
         */
        void onScrollEnd();
    }
}
