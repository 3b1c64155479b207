/*
 * Turns the play-events response of a restart request into playback params for a linear restart
 * and hands them to the RestartCallback. onResult fills a copy of the request's params through the
 * login manager, then reports success or an error. onError forwards service errors.
 */
package com.welravel.uma.app.video.restart;

import com.welravel.uma.app.video.UmaPlaybackParams;
import com.sky.playerframework.player.coreplayer.api.player.ItemType;
import com.sky.sps.api.play.service.PlayEventsRequest;
import com.sky.sps.facade.ResultCallback;
import com.sky.sps.result.ErrorResult;
import com.sky.sps.result.SimpleError;

/**
 * Builds restart params in a copy, leaving the original params unchanged.
 */
public final class RestartPlayCallback implements ResultCallback {

    final RestartRequest request;
    final RestartRequest.RestartCallback callback;

    public RestartPlayCallback(RestartRequest request, RestartRequest.RestartCallback callback) {
        this.request = request;
        this.callback = callback;
    }

    @Override
    public final void onResult(Object playEventsResponse) {
        // This cast throws ClassCastException if the service returns a result of another type.
        PlayEventsRequest restartPlayEvent = (PlayEventsRequest)playEventsResponse;
        // Copies the current params so a failed populate cannot change them.
        UmaPlaybackParams restartPlaybackParams = new UmaPlaybackParams(request.playbackParams);
        if (request.loginManager.populateParams(restartPlayEvent, restartPlaybackParams)) {
            // Marks the stream as a restart from the start: position 0 ms.
            restartPlaybackParams.setItemType(ItemType.LINEAR_RESTART_OTT);
            restartPlaybackParams.setPlayPosition(0L);
            // The callback receives the copy, while request.playbackParams keeps its earlier item
            // type and position.
            callback.onSuccess(restartPlaybackParams);
        } else {
            // A populate failure is reported as an error, not by throwing.
            callback.onError(new SimpleError("TODO-InvalidPlaybackParamsError"));
        }
    }

    @Override
    public final void onError(ErrorResult errorResult) {
        // Service errors are passed on unchanged.
        callback.onError(errorResult);
    }
}
