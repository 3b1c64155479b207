package com.welravel.uma.app.common.l;

/**
 * A {@link Store} which can contain multiple objects.
 * @param <T>
 *            the type of the objects provided by this Bulk Store
 */
public interface BulkStore<T> extends Store<T> {
    /**
     * Adds all of the given objects to the bulk store.
     * @param objects
     *            the collection of objects with which to augment the bulk store
     */
    void addAll(Iterable<T> objects);
}
