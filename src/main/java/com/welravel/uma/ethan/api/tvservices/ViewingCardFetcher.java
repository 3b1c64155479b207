/*
 * Fetches the household's viewing cards, narrows them to the configured propositions with
 * ViewingCardFilter, and reports the result to a ViewingCardListener. start enqueues the GET, so
 * the listener is called later from Retrofit's callback, either with a non-empty list of card ids
 * or with a RecordError. RecordRequestController creates one per request and acts as the listener.
 */
package com.welravel.uma.ethan.api.tvservices;

import com.welravel.uma.ethan.api.tvservices.TvServicesManager.RecordError;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * This class is responsible for fetching and filtering the viewing cards of the household
 * against the configured propositions.
 */
public final class ViewingCardFetcher{

    final TvServicesClient client; 
    final ViewingCardFilter filter;
    ViewingCardListener listener;
    
    public ViewingCardFetcher(final TvServicesClient client, final ViewingCardFilter filter, final ViewingCardListener listener) {
        this.filter = filter;
        this.listener = listener;
        this.client = client;
    }

    /**
     * Starts the the fetching of VC flow
     */
    public void start() {
        Call<ViewingCardInfo> call = client.getViewingCards();
        call.enqueue(new Callback<ViewingCardInfo>() {

            @Override
            public void onResponse(final Call<ViewingCardInfo> call, final Response<ViewingCardInfo> response) {
                if (response != null && response.isSuccessful()) {
                    List<String> viewingCardNumbersList = filter.filter(response.body());
                    // An empty list after filtering, from no matching proposition or no usable
                    // device ids, is reported as UNKNOWN_ERROR, so onViewingCards always receives
                    // at least one id.
                    if (viewingCardNumbersList.isEmpty()) {
                        listener.onError(RecordError.UNKNOWN_ERROR);
                    } else {
                        listener.onViewingCards(viewingCardNumbersList);
                    }
                } else {
                    // Starts from UNKNOWN_ERROR so that a null response keeps it; a non-successful
                    // status is then mapped, for example 401 to UNAUTHORIZED and 500 to
                    // UNKNOWN_ERROR.
                    RecordError errorCode = RecordError.UNKNOWN_ERROR;
                    if(response != null) {
                        switch (response.code()){
                            case 200:
                                break;
                            case 401:
                                errorCode = RecordError.UNAUTHORIZED;
                                break;
                            default:
                                errorCode = RecordError.UNKNOWN_ERROR;
                        }
                    }
                    listener.onError(errorCode);
                }
            }

            @Override
            public void onFailure(final Call<ViewingCardInfo> call, final Throwable throwable) {
                    new StringBuilder("Got ERROR from ViewingCards API ").append(throwable.getMessage());
                    // A transport failure without any HTTP status is always reported as
                    // UNKNOWN_ERROR.
                    listener.onError(RecordError.UNKNOWN_ERROR);
            }
        });
    }
}
