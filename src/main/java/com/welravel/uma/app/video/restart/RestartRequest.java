/*
 * Bundles the service client, the playback params and the params populator for one return-to-live
 * request. RestartHandler builds it and hands it to ReturnToLivePlayCallback together with a
 * RestartCallback.
 */
package com.welravel.uma.app.video.restart;

import com.welravel.uma.app.login.PlaybackParamsPopulator;
import com.welravel.uma.app.sps.SpsLibraryApi;
import com.welravel.uma.app.video.UmaPlaybackParams;
import com.sky.sps.result.ErrorResult;

public final class RestartRequest {

    final PlaybackParamsPopulator loginManager;
    /**
     * Final reference, but ReturnToLivePlayCallback changes this object in place.
     */
    public final UmaPlaybackParams playbackParams;
    public final SpsLibraryApi serviceClient;

    public RestartRequest(SpsLibraryApi serviceClient, UmaPlaybackParams playbackParams, PlaybackParamsPopulator loginManager) {
        this.serviceClient = serviceClient;
        this.playbackParams = playbackParams;
        this.loginManager = loginManager;
    }

    /**
     * onSuccess receives the params to restart playback with, and onError receives the service
     * error, which RestartHandler logs.
     */
    public interface RestartCallback {
        void onSuccess(UmaPlaybackParams restartPlaybackParams);
        void onError(ErrorResult error);
    }

}
