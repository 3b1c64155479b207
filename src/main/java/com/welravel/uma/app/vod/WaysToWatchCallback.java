/*
 * Handles one ways-to-watch reply in VodRequestHandler's recommendation fan-out. A success, an
 * unsuccessful response and a failure each call onWaysToWatchFetched exactly once, which lets
 * pendingCount reach zero even when requests fail. Only results with a non-empty programme list
 * are kept. The callback cannot be cancelled, so every reply decrements the handler's shared
 * counter.
 */
package com.welravel.uma.app.vod;

import com.welravel.uma.app.errors.ErrorLogger;
import com.welravel.uma.ethan.api.client.CallFailedException;
import com.welravel.uma.ethan.api.waystowatch.WaysToWatchResult;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class WaysToWatchCallback implements Callback<WaysToWatchResult> {
    final VodRequestHandler handler;

    WaysToWatchCallback(VodRequestHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onResponse(final Call<WaysToWatchResult> call, final Response<WaysToWatchResult> response) {
        if (response.isSuccessful()) {
            final VodRequestHandler handler = this.handler;
            final WaysToWatchResult result = response.body();
            // Results with no programmes are dropped but still counted as fetched below.
            if (result != null && result.programmes != null && !result.programmes.isEmpty()) {
                handler.waysToWatchResults.add(result);
            }
            handler.onWaysToWatchFetched();
        } else {
            new StringBuilder("VodRequestHandler fetchWaysToWatchForRecommendation: ").append(response.message());
            this.handler.onWaysToWatchFetched();
        }
    }

    @Override
    public final void onFailure(final Call<WaysToWatchResult> call, final Throwable t) {
        ErrorLogger.logError(new CallFailedException(call, t));
        handler.onWaysToWatchFetched();
    }
}
