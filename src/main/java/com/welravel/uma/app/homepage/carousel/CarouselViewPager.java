/*
 * ViewPager that loops its adapter's pages and can step through them on a timer. setAdapter calls
 * refreshCarousel, which for more than one item hides the pager and attaches a page-change
 * listener that jumps from the last or first position to a matching page without animation. It
 * then moves to the start position on a later frame and shows the pager. start and pause turn the
 * timer on and off; a touch cancels it, and lifting the finger reschedules it only when started
 * and restartAutomatically are both set.
 */
package com.welravel.uma.app.homepage.carousel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

@SuppressLint("ClickableViewAccessibility")
public final class CarouselViewPager extends ViewPager {

    private Handler handler;
    /**
     * Milliseconds between automatic switches, 6000 by default.
     */
    int autoSwitchDelay = 6000;
    /**
     * Set by start and cleared by pause; touch release restarts the timer only while this is true.
     */
    boolean started;
    private CarouselPagerAdapter carouselAdapter;
    /**
     * Stops refreshCarousel from adding the same listener again on later calls.
     */
    private boolean listenerAttached;
    private OnPageChangeListener pageChangeListener;
    /**
     * True while a switch is queued; a touch cancels the timer only in that case.
     */
    private boolean scheduled;
    private boolean restartAutomatically;

    public CarouselViewPager(Context context) {
        super(context);
        // Turns off clipping to padding and children, so page content can draw outside its own
        // bounds.
        setClipToPadding(false);
        setClipChildren(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setClipToOutline(false);
        }
    }

    public final void setAdapter(CarouselPagerAdapter adapter) {

        super.setAdapter(adapter);
        carouselAdapter = adapter;

        // Rebuilds the looping state for the new adapter.
        refreshCarousel();
    }

    public final void setAutomaticViewSwitchDelay(int delay) {
        autoSwitchDelay = delay;
    }

    /**
     * Clears every pending message on the handler so only one timer chain exists, then posts a
     * runnable that advances one page per tick. The Handler is created lazily on the calling
     * thread's looper.
     */
    void scheduleAutoSwitch(int delay) {
        if (handler == null) {
            handler = new Handler();
        }

        handler.removeCallbacksAndMessages(null);
        autoSwitchDelay = delay;
        handler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                final int position;

                // At the last position it jumps without animation to the start position S and
                // targets S+1, so the animated step starts from inside the loop.
                if (isLastItem(getCurrentItem())){
                    // wrap around to the start position before moving on
                    ((CarouselPagerAdapter) getAdapter()).refreshItems();
                    setCurrentItem(((CarouselPagerAdapter) getAdapter()).getStartPosition(), false);
                    position = ((CarouselPagerAdapter) getAdapter()).getStartPosition() + 1;
                } else {
                    position = getCurrentItem() + 1;
                }
                // View.post runs the animated move on a later pass of the message queue, after the
                // jump above.
                post(new Runnable() {
                    @Override
                    public final void run() {
                        setCurrentItem(position, true);
                    }
                });
                // Reposts itself with the current delay, so the chain runs until cancelAutoSwitch
                // or a reschedule clears the handler.
                handler.postDelayed(this, autoSwitchDelay);
            }
        }, autoSwitchDelay);

        scheduled = true;
    }

    /**
     * Starts switching pages automatically, one every autoSwitchDelay milliseconds.
     */
    public final void start() {
        started = true;
        scheduleAutoSwitch(autoSwitchDelay);
    }

    public final void pause() {
        started = false;
        cancelAutoSwitch();
    }

    private void cancelAutoSwitch() {
        if (handler != null) {
            // Only messages on this handler are removed; runnables queued with View.post still
            // run.
            handler.removeCallbacksAndMessages(null);
        }

        scheduled = false;
    }

    void refreshCarousel() {
        // With zero or one item the listener is detached and the pager does not loop; itemCount
        // comes from the adapter.
        if (carouselAdapter != null && carouselAdapter.itemCount > 1) {

            // Hidden until the posted jump to the start position has run, then shown again.
            setShown(false);
            setHorizontalFadingEdgeEnabled(false);

            // limit the number of pre-rendered pages on each side of the current item
            setOffscreenPageLimit(2);

            if (!listenerAttached) {
                if (pageChangeListener == null) {
                    pageChangeListener = new OnPageChangeListener() {

                        @Override
                        public final void onPageSelected(int state) {
                        }

                        @Override
                        public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                            // At the last position it jumps to the start position and at the first
                            // position to getSourceCount(). scrollBy then reapplies
                            // positionOffsetPixels, so a swipe in progress keeps its partial
                            // offset across the jump.
                            if (isLastItem(position)) {
                                // jump back to the start position, keeping the current scroll offset
                                ((CarouselPagerAdapter) getAdapter()).refreshItems();
                                setCurrentItem(((CarouselPagerAdapter) getAdapter()).getStartPosition(), false);
                                scrollBy(positionOffsetPixels, 0);
                            } else if (position == ((CarouselPagerAdapter) getAdapter()).getFirstPosition()) {
                                setCurrentItem(((CarouselPagerAdapter) getAdapter()).getSourceCount(), false);
                                scrollBy(positionOffsetPixels, 0);
                            }
                        }

                        @Override
                        public final void onPageScrollStateChanged(int position) {
                        }
                    };
                }
                addOnPageChangeListener(pageChangeListener);
                this.listenerAttached = true;
            }

            post(new Runnable() {
                @Override
                public final void run() {
                    setCurrentItem(((CarouselPagerAdapter) getAdapter()).getStartPosition(), false);
                    setShown(true);
                }
            });
        } else {
            removeOnPageChangeListener(pageChangeListener);
            this.listenerAttached = false;
        }
    }

    /**
     * Casts getAdapter(), so it needs a CarouselPagerAdapter to be set.
     */
    public final boolean isLastItem(int position) {
        return position == ((CarouselPagerAdapter) getAdapter()).getLastPosition();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {

        // Down and move cancel the timer and ask parents not to intercept, so the swipe stays with
        // the pager; up and cancel give interception back.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (scheduled) {
                    cancelAutoSwitch();
                }
                requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (started && restartAutomatically) {
                    scheduleAutoSwitch(autoSwitchDelay);
                }
                requestDisallowInterceptTouchEvent(false);
                break;
            default:
                // ignore
        }

        // Every event is still passed to ViewPager for paging.
        return super.onTouchEvent(ev);
    }

    public final void setRestartAutomatically(boolean restart) {
        restartAutomatically = restart;
    }

    private void setShown(boolean shown) {
        setVisibility(shown ? VISIBLE : INVISIBLE);
    }
}
