package com.welravel.uma.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class CollectionFilters {

    /**
     * An interface for a predicate to be used for filtering collections.
     * Only the apply method is used.
     */
    public interface Predicate<T> {
        /**
         * Returning true keeps the element.
         */
        boolean apply(T predicated);
    }

    /**
     * Returns a new list in the source order; the input is never changed. A null collection
     * throws.
     */
    public static <T> List<T> filter(final Collection<T> unfiltered,
                                     Predicate<T> predicate) {

        final List<T> filtered = new ArrayList<>();
        for (T element : unfiltered) {
            if (predicate.apply(element)) {
                filtered.add(element);
            }
        }
        return filtered;
    }

    /**
     * filterByAll will filter based on a collection of predicates and only return a
     * collection containing items from the unfiltered collection where all the
     * predicates return true.
     */
    public static <T> List<T> filterByAll(final Collection<T> unfiltered,
                                          Collection<Predicate<T>> predicates) {
        final List<T> filtered = new ArrayList<>();
        for (T element : unfiltered) {
            boolean keep = true;
            // Stops at the first predicate that rejects the element. An empty predicate collection
            // keeps every element.
            for (Predicate<T> predicate : predicates) {
                if (!predicate.apply(element)) {
                    keep = false;
                    break;
                }
            }
            if (keep) {
                filtered.add(element);
            }
        }
        return filtered;
    }

    /**
     * Treats null as empty so callers need no null check.
     */
    public static int sizeOf(final Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }
}
