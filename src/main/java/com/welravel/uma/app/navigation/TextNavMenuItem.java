/*
 * A menu item with a fixed title that is always clickable and a leaf, compared by title and group
 * id.
 */
package com.welravel.uma.app.navigation;

import android.content.Context;

import java.util.Arrays;

public final class TextNavMenuItem implements NavMenuItem {

    public TextNavMenuItem(Context context, int titleResId) {
        // A null context gives an empty title instead of throwing.
        this(context != null ? context.getString(titleResId) : "");
    }

    protected boolean leaf;
    private final int groupId;
    private final String title;

    public TextNavMenuItem(String title) {
        // Items without a group get group id -1.
        this(title, -1);
    }

    public TextNavMenuItem(String title, int groupId) {
        this.title = title;
        this.groupId = groupId;
        leaf = true;
    }

    @Override
    public String getMenuItemTitle() {
        return title;
    }

    @Override
    public boolean isLeafMenuItem() {
        return leaf;
    }

    @Override
    public boolean isClickable() {
        return true;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final TextNavMenuItem that = (TextNavMenuItem) o;

        // Two items are equal when group id and title both match; for example "News" in group 2
        // equals another "News" in group 2 but not an ungrouped "News".
        return groupId == that.groupId && title.equals(that.title);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal items hash alike.
        final Object[] fields = new Object[] {title.hashCode(), groupId};
        return Arrays.hashCode(fields);
    }
}
