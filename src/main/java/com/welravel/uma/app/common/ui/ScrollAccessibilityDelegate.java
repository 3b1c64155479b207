/*
 * Filters the accessibility events sent by a RecyclerView's delegate. Both send paths pass through
 * one gate that drops every non-scroll event and the first scroll event. Later scroll events are
 * forwarded to the superclass.
 */
package com.welravel.uma.app.common.ui;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerViewAccessibilityDelegate;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

public class ScrollAccessibilityDelegate extends RecyclerViewAccessibilityDelegate {
    private final int scrollEventType = AccessibilityEvent.TYPE_VIEW_SCROLLED;
    /**
     * Counts every scroll event seen, including the dropped first one. It is never reset, so only
     * the first scroll in the delegate's lifetime is suppressed.
     */
    private int scrollEventCount;

    public ScrollAccessibilityDelegate(RecyclerView recyclerView) {
        super(recyclerView);
    }

    @Override
    public final void sendAccessibilityEvent(View view, int eventType) {
        if (shouldDispatchEvent(eventType)) {
            super.sendAccessibilityEvent(view, eventType);
        }
    }

    @Override
    public final void sendAccessibilityEventUnchecked(View view, AccessibilityEvent accEvent) {
        if (shouldDispatchEvent(accEvent.getEventType())) {
            super.sendAccessibilityEventUnchecked(view, accEvent);
        }
    }

    /**
     * Only scroll events after the first one are dispatched; any other event type is dropped.
     */
    private boolean shouldDispatchEvent(int eventType) {
        boolean shouldDispatchEvent = false;
        if (scrollEventType == eventType) {
            // For example, on the first scroll the count is 0, so the result is false and the
            // count becomes 1; the second scroll is dispatched.
            shouldDispatchEvent = scrollEventCount > 0;
            scrollEventCount++;
        }
        return shouldDispatchEvent;
    }
}
