/*
 * Orders SortablePvrItemHolder entries by the wrapped item's sort group, then sort index, then
 * start time. Items in group -1 go after every grouped item and are ordered among themselves by
 * start time only. Both arguments must be holders, or the casts throw ClassCastException.
 */
package com.welravel.uma.app.pvr.model;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Comparator for an sorting @{@link SortablePvrItem}s
 *
 */
public final class SortablePvrItemComparator implements Serializable, Comparator {

    @Override
    public int compare(Object lhs, Object rhs) {

        SortablePvrItem lhsItem = ((SortablePvrItemHolder) lhs).item;
        SortablePvrItem rhsItem = ((SortablePvrItemHolder) rhs).item;

        // Group -1 against any other group decides at once: for example, group -1 versus group 2
        // returns 1, so the -1 item sorts later.
        if (lhsItem.getSortGroup() == -1 && rhsItem.getSortGroup() != -1) {
            return 1;
        } else if (lhsItem.getSortGroup() != -1 && rhsItem.getSortGroup() == -1) {
            return -1;
        } else if (lhsItem.getSortGroup() == -1 && rhsItem.getSortGroup() == -1) {
            return compareLongs(lhsItem.getStartTime(), rhsItem.getStartTime());
        } else if (lhsItem.getSortGroup() != rhsItem.getSortGroup()) {
            return compareLongs(lhsItem.getSortGroup(), rhsItem.getSortGroup());
        } else if (lhsItem.getSortIndex() != rhsItem.getSortIndex()) {
            return compareLongs(lhsItem.getSortIndex(), rhsItem.getSortIndex());
        } else if (lhsItem.getStartTime() != rhsItem.getStartTime()) {
            return compareLongs(lhsItem.getStartTime(), rhsItem.getStartTime());
        }

        return 0;
    }

    private static int compareLongs(long first, long second) {
        // Returns -1, 0 or 1 by comparing rather than subtracting, so large start times cannot
        // overflow. Int sort groups and indexes are widened to long here.
        return (first < second) ? -1 : ((first == second) ? 0 : 1);
    }
}
