/*
 * Models one level of the navigation menu as a list of items plus title, subtitle, breadcrumb and
 * a selected index. Subclasses can override the display style and the transient and root flags,
 * which default to standard, false and false. copyFrom lets one menu take over another's state,
 * reusing the list object that the source's getItems returns.
 */
package com.welravel.uma.app.navigation;

import java.util.ArrayList;
import java.util.List;

public class NavMenu<T extends NavMenuItem> {

    public void reset() {
    }

    public enum DisplayStyle {
        STANDARD,
        ONLY_TITLE,
        STANDARD_AND_TITLE,
    }

    public List<T> getItems() {
        return items;
    }

    public String getTitle() {
        return title;
    }

    public final void setTitle(final String title) {
        this.title = title;
    }

    public final String getSubtitle() {
        return subtitle;
    }

    public final void setSubtitle(final String subtitle) {
        this.subtitle = subtitle;
    }

    public String getBreadcrumb() {
        return breadcrumb;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public final int getDepth() {
        return depth;
    }

    public final int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(final int selectedIndex) {
        this.selectedIndex = selectedIndex;
        // The display index follows every selection, so both indexes agree after this call until
        // displayIndex is written directly.
        this.displayIndex = selectedIndex;
    }

    public final NavMenuItem getItemAt(final int position) {
        // Out-of-range positions, including negative ones, give null instead of throwing.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    public final String getSelectedItemTitle() {
        final NavMenuItem item = getItemAt(selectedIndex);
        // Returns an empty string when the selected index is out of range, so callers never get
        // null.
        return item != null ? item.getMenuItemTitle() : "";
    }

    public DisplayStyle getDisplayStyle() {
        return DisplayStyle.STANDARD;
    }

    public boolean isTransient() {
        return false;
    }

    public boolean isRoot() {
        return false;
    }

    public final boolean isCollapsed() {
        return collapsed;
    }

    /**
     * Copies title, subtitle, breadcrumb, indexes and items; depth and collapsed keep this menu's
     * own values.
     */
    public final void copyFrom(NavMenu<T> source) {
        this.subtitle = source.subtitle;
        this.title = source.getTitle();
        this.currentIndex = source.getCurrentIndex();
        this.selectedIndex = source.selectedIndex;
        // Set from the source's selected index, not its display index, matching setSelectedIndex.
        this.displayIndex = source.selectedIndex;
        this.items = source.getItems();
        this.sourceItems = source.getItems();
        this.breadcrumb = source.getBreadcrumb();
    }

    // Highlighted index; updated together with the selected index.
    public int displayIndex;
    // The items this menu was copied from.
    public List<T> sourceItems;

    protected Boolean collapsed = false;
    protected String subtitle = "";
    protected String title = "";
    public String breadcrumb = "";
    protected int currentIndex;
    protected int depth;
    protected int selectedIndex;
    protected List<T> items = new ArrayList<>();
}
