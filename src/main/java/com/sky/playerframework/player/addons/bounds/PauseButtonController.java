/*
 * Recomputes seek bounds for the current item on each track-info update and on each duration
 * change of the same programme, and acts only when the result differs from the previous one. Every
 * changed result goes to the SeekBoundsListener. If the item is linear restart and the player is
 * PLAYING, the result also turns the pause control on or off. Playback state is only recorded, so
 * a state change alone does not refresh the control.
 */
package com.sky.playerframework.player.addons.bounds;

import com.sky.playerframework.player.addons.controls.PlayerControls;
import com.sky.playerframework.player.coreplayer.DefaultPlayerListener;
import com.sky.playerframework.player.coreplayer.api.player.PlaybackParams;
import com.sky.playerframework.player.coreplayer.api.player.PlaybackState;
import com.sky.playerframework.player.coreplayer.api.player.VideoTrackInfo;
import com.sky.playerframework.player.coreplayer.common.player.events.EventData;

public class PauseButtonController extends DefaultPlayerListener {
    private static final String TAG = "SPF_PLAYERUI " + PauseButtonController.class.getSimpleName();
    public final RestartBoundsTracker boundsTracker;
    private final PlayerControls playerControls;
    /**
     * Null until the first state callback, which counts as not PLAYING.
     */
    private PlaybackState playbackState;
    public SeekBounds seekBounds;
    private final SeekBoundsListener seekBoundsListener;

    public PauseButtonController(TimeSource clock, long leadInMillis, long leadOutMillis, PlayerControls playerControls, SeekBoundsListener seekBoundsListener) {
        this.boundsTracker = new RestartBoundsTracker(clock, leadInMillis, leadOutMillis);
        // Starts empty (0, 0, not finished), so a first result equal to empty is never reported.
        this.seekBounds = SeekBounds.empty();
        this.playerControls = playerControls;
        this.seekBoundsListener = seekBoundsListener;
    }

    @Override
    public final void onParamsChanged(PlaybackParams oldParams, PlaybackParams newParams) {
        this.boundsTracker.itemType = newParams.getItemType();
    }

    @Override
    public final void onBufferUpdate(VideoTrackInfo videoTrack) {
        this.boundsTracker.positionProvider = videoTrack;
        refreshPauseButtonMode();
    }

    private void refreshPauseButtonMode() {
        // Nothing happens until both event data and track info have arrived.
        if (this.boundsTracker.isReady()) {
            RestartBoundsTracker restartBoundsTracker = this.boundsTracker;
            SeekBounds newBounds;
            if (restartBoundsTracker.canRestart()) {
                RestartBoundsParams params = restartBoundsTracker.createRestartParams();
                newBounds = SeekBounds.create(params.mTimeNowMillis, params.mAssetEndMillis, params.mLicenseEndMillis, params.mSmoothedBufferEnd);
            } else {
                // Items that are not linear restart get empty bounds, so they report a change only
                // when the previous bounds were not empty.
                newBounds = SeekBounds.empty();
            }
            if (!newBounds.equals(this.seekBounds)) {
                this.seekBounds = newBounds;
                long position = this.boundsTracker.positionProvider.getWidth();
                StringBuilder sb = new StringBuilder("setPauseButtonInCorrectMode() called with: position = [");
                sb.append(position);
                sb.append("]");
                if (this.boundsTracker.isLinearRestart() && this.playbackState == PlaybackState.PLAYING) {
                    // Pausing is blocked only for a finished live asset whose position is already near the lower seek bound
                    if (!newBounds.hasBound() || newBounds.isUnbounded() || !newBounds.liveAssetFinished || newBounds.allowsSeekTo(position)) {
                        this.playerControls.enablePause();
                    } else {
                        // For example, a lower bound of 280,000 after the asset ended and a
                        // position of 281,000 differ by only 1,000, which is within the 2,000 ms
                        // threshold, so pause is disabled.
                        this.playerControls.disablePause();
                    }
                }
                // Called on every change, including changes where the pause control was left
                // alone.
                this.seekBoundsListener.onSeekBoundsChanged(newBounds);
            }
        }
    }

    @Override
    public final void onEventData(EventData eventData) {
        if (this.boundsTracker.updateCurrentItem(eventData)) {
            refreshPauseButtonMode();
        }
    }

    @Override
    public final void onPlaybackStateChanged(PlaybackState newState) {
        this.playbackState = newState;
    }
}
