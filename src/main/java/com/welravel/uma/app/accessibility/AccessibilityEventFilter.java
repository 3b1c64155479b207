package com.welravel.uma.app.accessibility;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;

/**
 * Lets the first window-content-changed event through and drops the following ones
 * until accessibility focus is cleared on the view. The focus-cleared event itself is dropped as well.
 */
public final class AccessibilityEventFilter extends View.AccessibilityDelegate {

    private final int contentChangedEventType = AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED;
    private boolean importantToggled;

    /**
     * The normal send path reaches sendAccessibilityEventUnchecked through super, so each event
     * goes through the filter there, once, and the unchecked path cannot bypass it.
     */
    @Override
    public final void sendAccessibilityEvent(View view, int i) {
        super.sendAccessibilityEvent(view, i);
    }

    @Override
    public final void sendAccessibilityEventUnchecked(View view, AccessibilityEvent accessibilityEvent) {
        if (filterEvent(view, accessibilityEvent.getEventType())) {
            super.sendAccessibilityEventUnchecked(view, accessibilityEvent);
        }
    }

    /**
     * A content-changed event is let through only while importantToggled is false; that flag is
     * reset only by a focus-cleared event, so between two focus-cleared events at most one
     * content-changed event reaches super.
     */
    private boolean filterEvent(View view, int evenType) {
        boolean shouldPerformAction = true;
        if (contentChangedEventType == evenType) {
            if (!importantToggled) {
                view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                importantToggled = true;
            } else {
                shouldPerformAction = false;
                // Suppressed content changes also mark the view as not important for accessibility
                // until focus is cleared.
                view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            }
        } else if (AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED == evenType) {
            // Restores importance so that the next content change is announced; the focus-cleared
            // event itself is never forwarded.
            view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            shouldPerformAction = false;
            importantToggled = false;
        }
        return shouldPerformAction;
    }
}
