/*
 * Runs the viewing-card flow for a record, series-link or download request and reports the result
 * to a RecordCallback. start hands this object to a ViewingCardFetcher as its listener; with one
 * card the request goes straight out, with several the ViewingCardSelector asks the user and calls
 * back here with the choice or a cancel. sendToViewingCard then enqueues the request with this
 * object as the Retrofit callback, so onResponse and onFailure end the flow. A fetch error, a
 * cancel or a failed request each end in callback.onError instead.
 */
package com.welravel.uma.ethan.api.tvservices;

import com.welravel.uma.ethan.api.tvservices.TvServicesManager.ChannelEventTarget;
import com.welravel.uma.ethan.api.tvservices.TvServicesManager.ProgrammeTarget;
import com.welravel.uma.ethan.api.tvservices.TvServicesManager.RecordAction;
import com.welravel.uma.ethan.api.tvservices.TvServicesManager.RecordCallback;
import com.welravel.uma.ethan.api.tvservices.TvServicesManager.RecordError;
import com.welravel.uma.ethan.api.tvservices.TvServicesManager.RecordTarget;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * This class encapsulates control flow for VC based Record, Series Link and Download request sending.
 */
public final class RecordRequestController implements RecordRequest, ViewingCardListener, ViewingCardSelectionListener, Callback<Void> {

    private final TvServicesClient client;
    private final ViewingCardFilter filter;
    private final ViewingCardSelector selector;

    private final RecordCallback callback;

    /**
     * Must carry channelEvent for RECORD and SERIESLINK and programme for DOWNLOAD, matching what
     * sendToViewingCard reads.
     */
    private final RecordTarget target;
    private final RecordAction action;

    public RecordRequestController(final RecordTarget target, final ViewingCardSelector selector, final ViewingCardFilter filter,
                                   final RecordAction action, final RecordCallback callback, TvServicesClient client) {
        this.target = target;

        this.filter = filter;
        this.selector = selector;

        this.action = action;
        this.callback = callback;

        this.client = client;
    }

    /**
     * Starts the operation.
     */
    @Override
    public final void start() {
        //fetch list of VC for household
        final ViewingCardFetcher fetcher = new ViewingCardFetcher(client, filter, this);
        fetcher.start();
    }

    /**
     * The card number goes in the URL path while the target is sent as the JSON body, which Gson
     * writes from its channelId and eventId, or programmeId, fields.
     */
    private void sendToViewingCard(String vcId) {
        switch (action) {
            case RECORD:
                ChannelEventTarget ce = target.channelEvent;
                new StringBuilder("Sending Remote record to VC :").append(vcId).append(",  ").append(ce.toString());
                client.remoteRecordRequestVC(vcId, ce).enqueue(this);
                break;
            case SERIESLINK:
                ce = target.channelEvent;
                new StringBuilder("Sending Series Link record to VC :").append(vcId).append(", ").append(ce.toString());
                client.remoteRecordSeriesLinkRequestVC(vcId, ce).enqueue(this);
                break;
            case DOWNLOAD:
                ProgrammeTarget pt = target.programme;
                new StringBuilder("Sending Remote Download to VC :").append(vcId).append(",").append(pt.toString());
                client.remoteDownloadRequestVC(vcId, pt).enqueue(this);
                break;
            default:
                new StringBuilder("ERROR Unknown Remote Record or Download operation, ").append(action);
                callback.onError(RecordError.UNKNOWN_ERROR);
                break;
        }
    }

    /**
     * Callback for the Remote Record or Download operations. Response codes specify request status (200, 201 - success,
     * 401, 403 - unauthorized, 409 - PPV not recordable).
     *
     * @param response the response
     */
    @Override
    public final void onResponse(Call<Void> call, final Response<Void> response) {
        new StringBuilder("Got RRD reply, code: ").append(response.code());
        // Only the status code decides the outcome, not the body: 200 or 201 give onSuccess, 401
        // or 403 give UNAUTHORIZED, 409 gives PPV_NOT_RECORDABLE; any other code, even a 2xx such
        // as 204, gives UNKNOWN_ERROR.
        switch (response.code()) {
            case 200:
            case 201:
                callback.onSuccess();
                break;
            case 401:
            case 403:
                callback.onError(RecordError.UNAUTHORIZED);
                break;
            case 409:
                callback.onError(RecordError.PPV_NOT_RECORDABLE);
                break;
            default:
                callback.onError(RecordError.UNKNOWN_ERROR);
        }

    }

    @Override
    public final void onFailure(Call<Void> call, final Throwable throwable) {
        new StringBuilder("onFailure RRD request, error: ").append(throwable.getMessage());
        // A transport failure has no status to map, so it is always reported as UNKNOWN_ERROR.
        callback.onError(RecordError.UNKNOWN_ERROR);
    }

    @Override
    public final void onViewingCards(final List<String> viewingCards) {
        // ViewingCardFetcher reports an empty list as an error instead of calling here, so the
        // else branch sees exactly one card.
        if (viewingCards.size() > 1) {
            new StringBuilder("Received multiple viewing cards,count:").append(viewingCards.size());
            // multiple eligible viewing cards
            selector.selectViewingCard(viewingCards, this);
        } else {
            //only one vc is available
            sendToViewingCard(viewingCards.get(0));
        }
    }

    @Override
    public final void onError(final RecordError recordError) {
        // Passes a fetch error through unchanged, so a 401 from the card list reaches the caller
        // as UNAUTHORIZED.
        callback.onError(recordError);
    }

    @Override
    public final void onViewingCardSelected(final String vcId) {
        sendToViewingCard(vcId);
    }

    @Override
    public final void onCancelled() {
        // A user cancel has no error of its own and is reported as UNKNOWN_ERROR so the caller
        // still gets an outcome.
        callback.onError(RecordError.UNKNOWN_ERROR);
    }
}
