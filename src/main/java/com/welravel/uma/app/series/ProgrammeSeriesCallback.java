/*
 * Receives the result of a Retrofit request for a ProgrammeSeries and forwards it to a
 * SeriesCallback. A non-null body goes to onSuccess. A missing response, an empty body or a
 * transport failure all go to onError with no detail. Retrofit leaves body() null for unsuccessful
 * status codes, so those also end in onError.
 */
package com.welravel.uma.app.series;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Adapts a Retrofit callback to a SeriesCallback, so the caller sees exactly one of onSuccess or
 * onError per request.
 */
public final class ProgrammeSeriesCallback implements Callback<ProgrammeSeries> {
    /**
     * Neither argument is checked here; a null callback fails only when a result arrives.
     */
    public ProgrammeSeriesCallback(VcmSuffixChecker checker, SeriesCallback callback) {
        this.checker = checker;
        this.callback = callback;
    }

    @Override
    public final void onResponse(Call<ProgrammeSeries> call, Response<ProgrammeSeries> response) {
        // A response with a null body, such as one with no content, counts as an error, so
        // onSuccess never receives null.
        if (response != null && response.body() != null) {
            callback.onSuccess(response.body());
        } else {
            // A null response is reported the same way as an empty body.
            callback.onError();
        }
    }

    /**
     * Network and conversion failures arrive here. The throwable is dropped, so the caller can't
     * tell them apart from an empty response.
     */
    @Override
    public final void onFailure(Call<ProgrammeSeries> call, Throwable throwable) {
        callback.onError();
    }

    /**
     * Stored but never read in this class.
     */
    private final VcmSuffixChecker checker;
    private final SeriesCallback callback;

}
