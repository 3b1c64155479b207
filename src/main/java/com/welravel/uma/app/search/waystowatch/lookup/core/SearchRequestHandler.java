/*
 * Sends ways-to-watch requests through the client and turns each reply into at most one listener
 * call: the body on success, or a string resource id on failure. Every callback it creates reads
 * the shared cancelled flag, so once cancel() sets it, replies to requests already in flight are
 * dropped silently. The three search methods differ only in which client call builds the request.
 * A null call from the client is skipped, and the listener then hears nothing.
 */
package com.welravel.uma.app.search.waystowatch.lookup.core;

import com.welravel.skyq.R;
import com.welravel.uma.ethan.api.client.WaysToWatchClient;
import com.welravel.uma.ethan.api.waystowatch.WaysToWatchResult;

import java.net.HttpURLConnection;
import java.util.concurrent.atomic.AtomicBoolean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class SearchRequestHandler {
    /**
     * Shared by all callbacks from this handler. Nothing here resets it, so a caller that wants
     * later replies must clear it itself.
     */
    public final AtomicBoolean cancelled = new AtomicBoolean(false);
    public final WaysToWatchClient client;

    public SearchRequestHandler(final WaysToWatchClient client) {
        this.client = client;
    }

    public static void enqueue(final Call<WaysToWatchResult> toEnqueue,
                               final Callback<WaysToWatchResult> callback) {
        if (toEnqueue != null) {
            toEnqueue.enqueue(callback);
        }
    }

    /** Linear ways to watch of one programme, reported to the listener unless cancelled. */
    public final void searchLinear(int bouquet, int subBouquet, String uuidType, String uuid, Listener listener) {
        enqueue(client.getSearchLinearWaysToWatch(bouquet, subBouquet, uuidType, uuid), createCallback(listener));
    }

    /** VOD (svod, cup, ott) ways to watch of one programme. */
    public final void searchVod(int bouquet, int subBouquet, String uuidType, String uuid, Listener listener) {
        enqueue(client.getSearchVodWaysToWatch(bouquet, subBouquet, uuidType, uuid), createCallback(listener));
    }

    /** Ways to watch of one programme from the sources named in params ("src=linear&src=ott"...). */
    public final void search(int bouquet, int subBouquet, String uuidType, String uuid, String params, Listener listener) {
        // Builds the path and query by hand, with params added raw after the question mark. For
        // example, bouquet 1, sub-bouquet 2, type series, uuid abc and params src=linear give
        // /entity/search/v1/ethan/home/1/2/user/series/abc?src=linear.
        enqueue(client.getOpenEndedWaysToWatch("/entity/search/v1/ethan/home/" + bouquet + "/" + subBouquet
                + "/user/" + uuidType + "/" + uuid + "?" + params), createCallback(listener));
    }

    public interface Listener {
        void onResult(WaysToWatchResult result);

        void onError(int messageId);
    }

    public final void cancel() {
        new StringBuilder()
                .append("Canceling calls in ")
                .append(this.getClass().getSimpleName());

        cancelled.set(true);
    }


    public final Callback<WaysToWatchResult> createCallback(final Listener listener) {
        return new Callback<WaysToWatchResult>() {
            @Override
            public final void onResponse(final Call<WaysToWatchResult> response,
                                         final Response<WaysToWatchResult> responseInfo) {
                if (!cancelled.get()) {
                    // A reply counts as a result only if it is present, successful and has a body;
                    // anything else goes to the error branch.
                    if (responseInfo != null && responseInfo.isSuccessful() && responseInfo.body() != null) {
                        listener.onResult(responseInfo.body());
                    } else {
                        // The default message covers a null response and any status not handled
                        // below.
                        int messageId = R.string.search_ways_to_watch_service_not_available;
                        if (responseInfo != null) {
                            switch (responseInfo.code()) {
                                // A 200 reaching here means a successful reply with no body. It
                                // yields message id 0, which skips logging and still calls
                                // onError(0).
                                case HttpURLConnection.HTTP_OK:
                                    messageId = 0;
                                    break;

                                // A 500 is reported as no results rather than service unavailable;
                                // any other status, such as 404, keeps the default.
                                case HttpURLConnection.HTTP_INTERNAL_ERROR:
                                    messageId = R.string.search_ways_to_watch_no_results;
                                    break;

                                default:
                                    break;

                            }
                        }
                        if (messageId > 0) {
                            RequestErrorLogger.logError(response, responseInfo);
                        }
                        listener.onError(messageId);
                    }
                }
            }

            @Override
            public final void onFailure(final Call<WaysToWatchResult> response, Throwable error) {
                if (!cancelled.get()) {
                    RequestErrorLogger.logError(response, error);
                    listener.onError(R.string.search_ways_to_watch_service_not_available);
                }
            }
        };
    }
}
