/*
 * Copies PvrSelection references into a list it owns, so later changes to the caller's list don't
 * show here.
 */
package com.welravel.uma.app.events;

import com.welravel.uma.app.playaction.PvrSelection;

import java.util.ArrayList;
import java.util.List;

public final class EntryHolder {

    public final List<PvrSelection> entries = new ArrayList<>();

    /**
     * Null or empty input leaves entries empty instead of failing.
     */
    public EntryHolder(final List<PvrSelection> items) {
        if (items != null && !items.isEmpty()) {
            entries.addAll(items);
        }
    }

    public final boolean hasEntries() {
        return !entries.isEmpty();
    }
}
