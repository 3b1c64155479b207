/*
 * Adds a title bar and logo to the menu fragment and controls what accessibility services announce
 * when a menu is shown. The title text and its spoken description are refreshed whenever a menu
 * loads, the top menu is replaced, or the top is shown again. loadMenu schedules a focus event on
 * the title after half a second. For non-empty menus it also schedules a scroll event on the list
 * 50 ms after that, so the title is announced before the list. All delayed work runs through a
 * handler on the main looper.
 */
package com.welravel.uma.app.navigation;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.welravel.skyq.R;
import com.welravel.uma.app.UmaComponentHolder;
import com.welravel.uma.app.common.ui.Timings;
import com.welravel.uma.app.events.NavigationEvent.NavigationDirection;

public final class NavMenuFragment extends MenuFragment {

    private final Handler handler;
    private ImageView logoView;
    private TextView titleView;

    public NavMenuFragment() {
        super();
        // Bound to the main looper, so posted accessibility events run on the UI thread whichever
        // thread builds the fragment.
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public View onCreateView(
            final LayoutInflater inflater,
            final ViewGroup container,
            final Bundle savedInstanceState) {
        final View view = super.onCreateView(inflater, container, savedInstanceState);
        logoView = (ImageView) view.findViewById(R.id.sky_logo);
        titleView = (TextView) view.findViewById(R.id.nav_menu_title);
        return view;
    }

    @Override
    public void onMenuIndexChanged(int logoResourceId) {
        // The logo view exists only after onCreateView; calls made before that are ignored.
        if (logoView != null) {
            logoView.setImageResource(logoResourceId);
        }
    }

    @Override
    public void onStackChanged() {
        UmaComponentHolder.getInstance();
        titleView.setVisibility(View.VISIBLE);
    }

    @Override
    protected int loadMenu(final NavMenu menu) {
        final String menuTitle = menu.getTitle();
        titleView.setText(menuTitle);
        updateTitleDescription(menuTitle);

        // The list is hidden first; only a non-empty menu switches it back on below.
        menuList.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);

        // The title is focused first; the list only becomes accessible afterwards.
        long viewUpdateDelay = Timings.HALF_SECOND_MILLIS;
        final SendAccessibilityEventRunnable sendFocusTitle =
                new SendAccessibilityEventRunnable(titleView, AccessibilityEvent.TYPE_VIEW_FOCUSED);
        handler.postDelayed(sendFocusTitle, viewUpdateDelay);

        if (!menu.getItems().isEmpty()) {
            menuList.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                // Traversal order after the title needs API 22 or later; older devices skip it.
                menuList.setAccessibilityTraversalAfter(R.id.nav_menu_title);
            }

            menuList.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SCROLLED);
            // The list is announced again shortly after the title.
            final SendAccessibilityEventRunnable sendFocusMenu =
                    new SendAccessibilityEventRunnable(
                            menuList, AccessibilityEvent.TYPE_VIEW_SCROLLED);
            // Fires 50 ms after the title event and makes the list accessible again before sending
            // its scroll event.
            handler.postDelayed(new AccessibilityFocusRunnable(sendFocusMenu), 50L + viewUpdateDelay);
        } else {
            // An empty menu list stays hidden from accessibility services
            menuList.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        }
        return super.loadMenu(menu);
    }

    private void updateTitleDescription(String menuTitle) {
        // Content descriptions are only set while added; the wording differs at the root
        // menu, where no back option is described.
        if (isAdded()) {
            if (isAtRoot()) {
                titleView.setContentDescription(
                        getString(R.string.accessibility_heading_title_format, menuTitle));
            } else {
                titleView.setContentDescription(
                        getString(R.string.accessibility_heading_title_with_back_format, menuTitle));
            }
        }
    }

    @Override
    public void replaceTopMenu(
            NavMenu navMenu, boolean showImmediately, NavigationDirection direction) {
        super.replaceTopMenu(navMenu, showImmediately, direction);
        // The title changes only if a menu is still on the stack after the superclass has replaced
        // the top.
        if (!menuStack.isEmpty()) {
            final String menuTitle = navMenu.getTitle();
            titleView.setText(menuTitle);
            updateTitleDescription(menuTitle);
        }
    }

    @Override
    protected MenuPresenter showTopMenu() {
        if (!menuStack.isEmpty()) {
            // The top menu is the last stack entry, and the menu is the first element of that
            // pair.
            final NavMenu topMenu = menuStack.get(menuStack.size() - 1).first;
            titleView.setText(topMenu.getTitle());
            updateTitleDescription(topMenu.getTitle());
        }
        return super.showTopMenu();
    }

    /**
     * Static and holding only a view and an event type, so it can be posted and run later without
     * reaching into the fragment.
     */
    private static final class SendAccessibilityEventRunnable implements Runnable {

        private final View view;
        private final int eventType;

        SendAccessibilityEventRunnable(View view, int eventType) {
            this.view = view;
            this.eventType = eventType;
        }

        @Override
        public void run() {
            view.sendAccessibilityEvent(eventType);
        }
    }

    /**
     * Inner rather than static because it reaches the fragment's menuList before running the
     * wrapped event.
     */
    private final class AccessibilityFocusRunnable implements Runnable {

        private final SendAccessibilityEventRunnable action;

        AccessibilityFocusRunnable(SendAccessibilityEventRunnable action) {
            this.action = action;
        }

        @Override
        public void run() {
            menuList.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            action.run();
        }
    }
}
