/*
 * Runs once sign-in is confirmed for VOD playback. It starts a new action on OttActionHandler and
 * sets up the shared LinearPlaybackController for a non-sideloaded play of the download's
 * programme id. The token callback, a VodPlaybackCallback from playWithBoxControlAndOptions,
 * becomes the controller's playbackCallback, and the caller's ActionCallback becomes its
 * completion handler. Any sideloadLauncher left from an earlier request is cleared before
 * playEventWithId runs.
 */
package com.welravel.uma.app.login;

import android.support.annotation.NonNull;

import com.welravel.uma.app.sideload.ConfirmationCallback;
import com.welravel.uma.app.video.LinearPlaybackController;
import com.welravel.uma.utils.dialog.ActionCallback;
import com.sky.sps.facade.ResultCallback;

final class VodPlaybackStarter implements ConfirmationCallback {
    private final OttActionHandler owner;
    @NonNull
    private final DownloadItem download;
    @NonNull
    private final ResultCallback tokenCallback;
    private final ActionCallback playbackCallback;

    VodPlaybackStarter(@NonNull final OttActionHandler owner, @NonNull final DownloadItem download, @NonNull final ResultCallback tokenCallback, final ActionCallback playbackCallback) {

        this.owner = owner;
        this.download = download;
        this.tokenCallback = tokenCallback;
        this.playbackCallback = playbackCallback;
    }

    @Override
    public final void onConfirmed() {
        // The action is started before the request so that VodPlaybackCallback can check it.
        owner.startAction();
        final LinearPlaybackController videoController = owner.videoPlayer;
        final String vodAssetId = download.programmeId;
        videoController.assetId = vodAssetId;
        videoController.sideloaded = false;
        videoController.playbackCallback = tokenCallback;
        videoController.completionHandler = playbackCallback;
        // Cleared so that a launch parked by an earlier VodPlaybackCallback is not carried into
        // this request.
        videoController.sideloadLauncher = null;
        // All controller fields above are set before this call, which plays using them.
        videoController.playEventWithId(null);
        videoController.playerController.show();
    }
}
