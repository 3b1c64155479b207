package com.welravel.uma.ethanbox.network.ssdp.discovery;

import com.welravel.uma.ethanbox.network.ssdp.response.SsdpResponse;
import com.welravel.uma.ethanbox.network.ssdp.search.SsdpSearch;

/**
 * The {@link SearchController} controls access to {@link SsdpSearch}. It listens
 * for responses from SSDP broadcasts and passes these back up the chain. It will
 * also report when the search is complete.
 *
 * {@link SearchController} is not thread safe.
 */
public final class SearchController implements SsdpSearch.SearchListener {

    public interface Listener {
        /**
         * Called for every response from an SSDP broadcast that has a LOCATION
         * header, regardless of whether the source of the response is a known
         * EthanBox device.
         *
         * The timestamp field of ssdpResponse is set to the time at which
         * the object is first instantiated.
         *
         * @param ssdpResponse The response from the SSDP broadcast
         */
        void onDeviceFound(SsdpResponse ssdpResponse);

        /**
         * Called when the SSDP search has finished or could not be started.
         */
        void onSearchComplete();
    }

    public SsdpSearch search;
    public Listener listener;

    /**
     * Takes over the search's listener slot, replacing any earlier one; a null search throws here,
     * although startSearch tolerates null.
     */
    public SearchController(SsdpSearch search) {
        this.search = search;
        this.search.listener = this;
    }

    /**
     * Attempt to start the SSDP broadcast.
     */
    public void startSearch() {
        boolean success = false;
        if (search != null) {
            // execute returns true only when a search thread was started, and that thread then
            // reports completion itself.
            success = search.execute();
        }

        // Broadcast failed to start or there is no search
        // Report back immediately as onSearchComplete will not be called.
        if (!success) {
            // Runs on the calling thread, so listeners must accept completion arriving
            // synchronously inside startSearch.
            onSearchComplete();
        }
    }

    /**
     * Called on the search thread, not the thread that started the search; with no listener the
     * response is dropped.
     */
    @Override
    public final void onDeviceFound(final SsdpResponse response) {
        if (listener != null) {
            listener.onDeviceFound(response);
        }
    }

    /**
     * Called every time a search ends, including when it could not be started.
     *
     * It is possible that this is called more than once as a new search can be
     * started before a previous search has ended.
     */
    @Override
    public final void onSearchComplete() {
        if (listener != null) {
            listener.onSearchComplete();
        }
    }
}
