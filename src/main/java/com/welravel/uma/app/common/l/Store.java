package com.welravel.uma.app.common.l;

/**
 * Interface to be implemented by a class that provides access to data.
 * @param <T> - the type of data which will be providerd.
 */
public interface Store<T> {

    /**
     * Returns data.
     * @return Data in the {@link Store}.
     */
    T get();

    /**
     * Sets the data in the {@link Store}.
     * @param data
     *          Data to set to the {@link Store}.
     */
    void set(T data);
}
