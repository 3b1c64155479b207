package com.welravel.uma.app.series;

/**
 * Notified when the asynchronous request has finished.
 */
public interface SeriesCallback {

    /**
     * Receives a non-null body whenever the callback adapter shown here invokes it.
     */
    void onSuccess(ProgrammeSeries programmeSeries);

    void onError();

}
