/*
 * Checks AccessibilityEventFilter installed as a view's accessibility delegate in a real
 * Robolectric activity, with the accessibility manager switched on through its shadow. One
 * window-content-change event is sent from the view. The test then expects the view to be marked
 * important for accessibility, and exactly one content-change event from a plain View to have
 * reached the manager.
 */
package com.welravel.uma.app.accessibility;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The filter on a view's accessibility events: the first content change is announced.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccessibilityEventFilterTest {

    @Test
    public void theFirstContentChangeIsSentAndTheViewStaysImportant() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        AccessibilityManager manager = (AccessibilityManager) activity.getSystemService(Context.ACCESSIBILITY_SERVICE);
        // View.sendAccessibilityEvent does nothing while the manager is disabled, so without this
        // line no event would reach the filter or be recorded.
        shadowOf(manager).setEnabled(true);
        View view = new View(activity);
        activity.setContentView(view);
        // The filter is installed after setContentView, so it sees only the event sent explicitly
        // below.
        view.setAccessibilityDelegate(new AccessibilityEventFilter());

        view.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED);

        // A plain View starts as IMPORTANT_FOR_ACCESSIBILITY_AUTO, so the test checks that it ends
        // up as YES.
        assertEquals(View.IMPORTANT_FOR_ACCESSIBILITY_YES, view.getImportantForAccessibility());
        int viewContentChanges = 0;
        // The sent events can include ones from other views. Only content changes from an object
        // whose class name is android.view.View are counted.
        for (AccessibilityEvent event : shadowOf(manager).getSentAccessibilityEvents()) {
            if (event.getEventType() == AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED
                    && View.class.getName().equals(event.getClassName())) {
                viewContentChanges++;
            }
        }
        // A count of 1 means the content change passed through the filter exactly once: it was
        // neither dropped nor sent twice.
        assertEquals(1, viewContentChanges);
    }
}
