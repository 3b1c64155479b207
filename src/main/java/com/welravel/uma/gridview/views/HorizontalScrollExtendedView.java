/*
 * A horizontal scroller with overscroll turned off. It passes scroll changes on to one listener
 * and puts off setScrollX until the next layout.
 */
package com.welravel.uma.gridview.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class HorizontalScrollExtendedView extends HorizontalScrollView implements ScrollMetrics {

    private ScrollChangeListener scrollListener;
    private int pendingScrollX;
    private boolean hasPendingScroll;

    public HorizontalScrollExtendedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(HorizontalScrollView.OVER_SCROLL_NEVER);
    }

    public void setListener(ScrollChangeListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (hasPendingScroll) {
            hasPendingScroll = false;
            new StringBuilder("onLayout(): scrollTo = ").append(pendingScrollX);
            scrollTo(pendingScrollX,0);
        }
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    /**
     * Only the latest request is kept. onLayout applies it with scrollTo after the children are
     * laid out, so the position is checked against the current content width.
     */
    @Override public void setScrollX(int scrollX) {
        pendingScrollX = scrollX;
        hasPendingScroll = true;
    }
}
