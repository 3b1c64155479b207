/*
 * Passes the outcome of a Retrofit search call to a SearchResultsListener. A success forwards the
 * result list, or null when the body is missing. An HTTP 400 failure is reported as no results
 * rather than an error, and every other failure code calls onError.
 */
package com.welravel.uma.app.search;

import com.welravel.uma.ethan.api.network.RetrofitCallback;
import com.welravel.uma.ethan.api.search.SearchResponse;

import java.net.HttpURLConnection;

import retrofit2.Call;
import retrofit2.Response;

public final class SearchCallback extends RetrofitCallback<SearchResponse> {
    private final SearchResultsListener listener;

    public SearchCallback(SearchResultsListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onSuccess(Call<SearchResponse> call, Response<SearchResponse> response) {
        SearchResponse body = response.body();
        if (body != null) {
            this.listener.onResults(body.getResults());
        } else {
            this.listener.onResults(null);
        }
    }

    @Override
    public final void onFailure(int responseCode, String responseMessage) {
        // A bad request usually comes from the query itself, so the listener treats it like an
        // empty result and shows the no-results message.
        if (responseCode == HttpURLConnection.HTTP_BAD_REQUEST) {
            this.listener.onResults(null);
        } else {
            this.listener.onError();
        }
    }

    /**
     * Cancellation notifies no one, so the view keeps whatever state it last showed.
     */
    @Override
    public final void onCancelled(Call<SearchResponse> call, Throwable t) {
    }
}
