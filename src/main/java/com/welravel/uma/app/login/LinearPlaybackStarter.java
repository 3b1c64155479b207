/*
 * Runs once the sign-in prompt is confirmed for a linear channel. It starts a new action on
 * OttActionHandler and configures the shared LinearPlaybackController before asking it to play.
 * The controller receives the channel's service id as asset id and a LinearPlaybackCallback as
 * stream callback, so the stream response reaches that callback. The caller's ActionCallback
 * becomes the completion handler.
 */
package com.welravel.uma.app.login;

import android.support.annotation.NonNull;

import com.welravel.uma.app.boxcontrol.EthanBoxSession.ActiveCheck;
import com.welravel.uma.app.sideload.ConfirmationCallback;
import com.welravel.uma.app.video.LinearPlaybackController;
import com.welravel.uma.app.video.UmaPlaybackParams;
import com.welravel.uma.app.video.VideoPlaybackLauncher;
import com.welravel.uma.utils.dialog.ActionCallback;

final class LinearPlaybackStarter implements ConfirmationCallback {
    private final OttActionHandler owner;
    @NonNull
    private final UmaPlaybackParams params;
    @NonNull
    private final ActiveCheck boxControlState;
    private final VideoPlaybackLauncher playerCallback;
    private final ActionCallback playbackCallback;

    LinearPlaybackStarter(@NonNull final OttActionHandler owner, @NonNull final UmaPlaybackParams params, @NonNull final ActiveCheck boxControlState, final VideoPlaybackLauncher playerCallback, final ActionCallback playbackCallback) {

        this.owner = owner;
        this.params = params;
        this.boxControlState = boxControlState;
        this.playerCallback = playerCallback;
        this.playbackCallback = playbackCallback;
    }

    @Override
    public final void onConfirmed() {
        // The action is started before the request so that the tracked action exists when
        // LinearPlaybackCallback checks the tracker's completion state.
        owner.startAction();
        final LinearPlaybackController videoController = owner.videoPlayer;

        final String channelUuid = params.getServiceId();
        final LinearPlaybackCallback playbackCallback = new LinearPlaybackCallback(owner, boxControlState, params, playerCallback);
        // All controller fields are set before playStreamWithId, which is called afterwards and
        // can use them.
        videoController.assetId = channelUuid;
        // The linear path sets sideloaded to true, while VodPlaybackStarter sets it to false.
        videoController.sideloaded = true;
        videoController.streamCallback = playbackCallback;
        // this. selects the ActionCallback field, because the local LinearPlaybackCallback has the
        // same name and shadows it.
        videoController.completionHandler = this.playbackCallback;
        videoController.playStreamWithId(null);
        videoController.playerController.show();
    }
}
