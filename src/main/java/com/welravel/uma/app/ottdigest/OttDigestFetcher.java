/*
 * Fetches the OTT digest over Retrofit and turns the reply into the app's OttDigestResponse. load
 * enqueues a request carrying the last seen ETag and remembers the listener; onResponse hands over
 * the body, status code, ETag and any Cache-Control max-age, then clears the listener, so each
 * load delivers at most one result. Failures and non-2xx replies clear the listener without
 * calling it.
 */
package com.welravel.uma.app.ottdigest;

import com.welravel.uma.app.common.l.Loader;
import com.welravel.uma.ethan.api.client.ClientWithBaseUrl;

import okhttp3.Headers;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads OTT Digests from the {@link ClientWithBaseUrl}.
 */
public final class OttDigestFetcher implements Loader<OttDigestResponse>,
        Callback<com.welravel.uma.ethan.api.digest.OttDigestResponse> {

    /**
     * The request currently in flight, kept so a load for another listener can cancel it.
     */
    private Call<com.welravel.uma.ethan.api.digest.OttDigestResponse> call;
    private ClientWithBaseUrl api;
    /**
     * Last ETag received, kept across requests and sent with the next one; null until a reply
     * carries the header.
     */
    private String etag;

    public OttDigestFetcher(ClientWithBaseUrl api) {
        this.api = api;
    }

    @Override
    public final void load(Listener<OttDigestResponse> listener) {
        // A repeat load from the listener still waiting is ignored; once a result has cleared the
        // listener, the same listener triggers a new request.
        if (this.listener != listener) {
            if (call != null) {
                call.cancel();
                call = null;
            }
            this.listener = null;
            Call<com.welravel.uma.ethan.api.digest.OttDigestResponse> callNew = api.client.getOttDigest(api.baseUrl,
                    etag);
            callNew.enqueue(this);
            call = callNew;
            this.listener = listener;
        }
    }

    private Listener<OttDigestResponse> listener;

    @Override
    public final void onResponse(Call<com.welravel.uma.ethan.api.digest.OttDigestResponse> call,
                                 Response<com.welravel.uma.ethan.api.digest.OttDigestResponse> response) {
        // Replies that arrive with no listener registered are dropped.
        if (this.listener != null) {
            Listener<OttDigestResponse> listener = this.listener;
            this.listener = null;

            if (response.isSuccessful()) {
                // -1 means no max-age directive was found; OttDigestRefresher treats it as no
                // scheduled refresh.
                int maxAge = -1;
                String etag = null;
                Headers headers = response.headers();
                if (headers != null) {
                    // A reply without an ETag keeps and reports the previously stored one.
                    if (headers.get("ETag") != null) {
                        this.etag = headers.get("ETag");
                    }
                    etag = this.etag;
                    if (headers.get("Cache-Control") != null) {
                        String value = headers.get("Cache-Control");
                        // Example: "public, max-age=300" splits into "public" and " max-age=300";
                        // the second contains the prefix, so the text after '=' parses to 300. A
                        // value that is not a plain integer makes parseInt throw.
                        String[] values = value.split(",");
                        for (String s : values) {
                            if (s.contains(MAX_AGE_PREFIX)) {
                                maxAge = Integer.parseInt(s.substring(s.indexOf('=') + 1));
                                break;
                            }
                        }
                    }
                }
                listener.onResult(new OttDigestResponse(response.body(), response.code(), etag,
                        maxAge));
            } else {
                // Codes outside 200–299 deliver nothing; the listener was already cleared, so a
                // later load can try again.
                response.code();
            }
        }
    }

    public static final CharSequence MAX_AGE_PREFIX = "max-age=";

    @Override
    public final void onFailure(Call<com.welravel.uma.ethan.api.digest.OttDigestResponse> call, Throwable t) {
        // The listener is dropped without being told, so callers get no signal for failed
        // requests.
        if (this.listener != null) {
            this.listener = null;
        }
    }
}
