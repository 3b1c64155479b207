/*
 * Handles the play-events response when leaving a restart for the live stream. Unlike
 * RestartPlayCallback, it fills and returns the request's own params rather than a copy. It
 * changes only the item type and keeps the stored play position. Population failures and service
 * errors both reach the RestartCallback's onError.
 */
package com.welravel.uma.app.video.restart;

import com.sky.playerframework.player.coreplayer.api.player.ItemType;
import com.sky.sps.api.play.service.PlayEventsRequest;
import com.sky.sps.facade.ResultCallback;
import com.sky.sps.result.ErrorResult;
import com.sky.sps.result.SimpleError;

/**
 * Handles the return-to-live play result and marks the params as a plain linear stream.
 */
final class ReturnToLivePlayCallback implements ResultCallback {

    final RestartRequest request;
    final RestartRequest.RestartCallback callback;

    ReturnToLivePlayCallback(RestartRequest request, RestartRequest.RestartCallback callback) {
        this.request = request;
        this.callback = callback;
    }

    @Override
    public final void onResult(Object playEventsResponse) {
        // This cast throws ClassCastException if the service returns a result of another type.
        PlayEventsRequest restartPlayEvent = (PlayEventsRequest)playEventsResponse;
        // Populates the request's own params, so the handler's playbackParams object is changed
        // too, even if population then fails.
        if (request.loginManager.populateParams(restartPlayEvent, request.playbackParams)) {
            // Setting LINEAR_OTT means the switched stream is no longer treated as a restart.
            request.playbackParams.setItemType(ItemType.LINEAR_OTT);
            // The callback gets the same object the request holds, so any later change by the
            // receiver is also seen through the request.
            callback.onSuccess(request.playbackParams);
        } else {
            callback.onError(new SimpleError("TODO-InvalidPlaybackParamsError"));
        }
    }

    @Override
    public final void onError(ErrorResult errorResult) {
        // Service errors are passed on unchanged to the callback.
        callback.onError(errorResult);
    }
}
