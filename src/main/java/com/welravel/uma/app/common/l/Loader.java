package com.welravel.uma.app.common.l;

/**
 * Interface for request to load some kind of data from source.
 * @param <T> - Type of returned data.
 */
public interface Loader<T> {
    /**
     * Starts to load data from source and send its back to listener.
     * @param listener - Listener to send data to.
     */
    void load(Listener<T> listener);

    /** Interface for callback from loader with loaded entity */
    interface Listener<T> {
        /**
         * Method to receive loaded data
         * @param content - loaded data
         */
        void onResult(T content);
    }
}
