package com.welravel.uma.app.homepage.carousel;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.welravel.uma.app.common.collectionview.CellLayout;
import com.welravel.uma.app.common.collectionview.CollectionCell;
import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.homepage.rail.RailViewHolder;

import java.util.List;

/**
 * Row holder that hosts the carousel. It forwards touches to it, letting vertical scrolling pass
 * through and keeping horizontal swipes.
 */
public final class CarouselViewHolder extends RailViewHolder
{
    private final DeviceInfo config;

    public CarouselViewHolder(final View view, final CarouselLayout layout, final DeviceInfo config)
    {
        super(view);
        this.config = config;
        view.setOnTouchListener(new View.OnTouchListener()
        {
            // Each holder's touch listener has its own swipe state.
            private final SwipeGestureListener swipeListener = new SwipeGestureListener();
            private GestureDetector gestureDetector;

            @Override
            public final boolean onTouch(View view, MotionEvent event)
            {
                if (gestureDetector == null)
                {
                    gestureDetector = new GestureDetector(view.getContext(), swipeListener);
                }
                final int action = event.getActionMasked();
                boolean eventConsumed = gestureDetector.onTouchEvent(event);
                switch (action)
                {
                    case MotionEvent.ACTION_DOWN:
                        // The initial event is passed on to start the carousel's gesture handling.
                        eventConsumed = layout.dispatchTouchEvent(event);
                        break;

                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_POINTER_UP:
                        // This event is sent in case of a click so we must handle it.
                        eventConsumed = layout.dispatchTouchEvent(event);
                        view.performClick();
                        break;

                    case MotionEvent.ACTION_MOVE:
                        // Moves are only forwarded once the swipe counts as horizontal. Until then
                        // the parent can keep intercepting for vertical scrolling.
                        if (swipeListener.horizontalSwipe)
                        {
                            // Consume horizontal swipes.
                            // Disallow the parent to cancel the endless carousel touch event
                            // blocking the reaction to right-left swipe.
                            view.getParent().requestDisallowInterceptTouchEvent(true);
                            eventConsumed = layout.dispatchTouchEvent(event);
                        }
                        break;

                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_OUTSIDE:
                        // Pass the cancellation on to the carousel.
                        eventConsumed = layout.dispatchTouchEvent(event);
                        break;

                    default:
                        eventConsumed = false;
                        break;
                }
                return eventConsumed;
            }
        });
        View.OnLayoutChangeListener heightListener = new View.OnLayoutChangeListener()
        {

            @Override
            public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom)
            {
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                // On larger screens, the toolbar height (value) is taken from the height and then
                // the height is scaled to 75%. For example, 800 with a value of 100 gives 525.
                int height = v.getHeight() - (config.isSmallScreen() ? 0 : config.value);
                if (!config.isSmallScreen())
                {
                    height *= 0.75f;
                }
                // The new height is only applied when it differs from the current one.
                if (lp.height != height)
                {
                    lp.height = height;
                    view.setLayoutParams(lp);
                    view.requestLayout();
                    view.invalidate();
                }
            }
        };
        layout.setToolbarHeight(config.isSmallScreen() ? 0 : config.value);
        if (config.isSmallScreen())
        {
            layout.addOnLayoutChangeListener(heightListener);
        }
        else
        {
            layout.setDetailsViewHeightResizePercentage(0.75f);
            layout.addOnLayoutChangeListener(heightListener);
        }
    }

    @Override
    protected final void bindCollection(List<CollectionCell> collection, CellLayout layout)
    {
    }

    @Override 
    public final void showHeading(String heading)
    {
    }

    @Override
    public final void showMessage(String message)
    {
    }
}
