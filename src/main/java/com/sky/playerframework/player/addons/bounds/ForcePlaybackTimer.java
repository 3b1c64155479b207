/*
 * Keeps a delayed call to playerInterface.reset() queued on the supplied handler while playback is
 * paused on a linear-restart item. Item type, event data and track info all go into a private
 * RestartBoundsTracker, which decides whether restart bounds can be computed. A pause schedules
 * the call and any other state cancels it. A duration change for the same programme while paused
 * replaces the call with one computed from the new bounds.
 */
package com.sky.playerframework.player.addons.bounds;

import android.os.Handler;

import com.sky.playerframework.player.coreplayer.DefaultPlayerListener;
import com.sky.playerframework.player.coreplayer.api.player.PlaybackParams;
import com.sky.playerframework.player.coreplayer.api.player.PlaybackState;
import com.sky.playerframework.player.coreplayer.api.player.PlayerInterface;
import com.sky.playerframework.player.coreplayer.api.player.VideoTrackInfo;
import com.sky.playerframework.player.coreplayer.common.player.events.EventData;

public class ForcePlaybackTimer extends DefaultPlayerListener {
    private static final String TAG = "SPF_PLAYERUI " + ForcePlaybackTimer.class.getSimpleName();
    /**
     * Must be assigned before a scheduled call runs, because the posted Runnable uses it without a
     * null check.
     */
    public PlayerInterface playerInterface;
    private final RestartBoundsTracker boundsTracker;
    private Handler handler;
    /**
     * Starts as CLOSED, so event data that arrives before the first state change never reschedules
     * anything.
     */
    private PlaybackState playbackState = PlaybackState.CLOSED;

    public ForcePlaybackTimer(TimeSource clock, long leadInMillis, long leadOutMillis, Handler handler) {
        this.boundsTracker = new RestartBoundsTracker(clock, leadInMillis, leadOutMillis);
        this.handler = handler;
    }

    @Override
    public final void onParamsChanged(PlaybackParams oldParams, PlaybackParams newParams) {
        this.boundsTracker.itemType = newParams.getItemType();
    }

    @Override
    public final void onEventData(EventData eventData) {
        // updateCurrentItem is true only for the same presentId with a changed duration. The
        // queued delay was based on the old duration, so it is dropped and recomputed.
        if (this.boundsTracker.updateCurrentItem(eventData) && this.playbackState.equals(PlaybackState.PAUSED)) {
            cancelTimer();
            scheduleUnpause();
        }
    }

    @Override
    public final void onBufferUpdate(VideoTrackInfo videoTrack) {
        this.boundsTracker.positionProvider = videoTrack;
    }

    @Override
    public final void onPlaybackStateChanged(PlaybackState playbackState) {
        this.playbackState = playbackState;
        if (playbackState.equals(PlaybackState.PAUSED)) {
            scheduleUnpause();
        } else {
            cancelTimer();
        }
    }

    private void cancelTimer() {
        // A null token removes every pending callback and message on this handler, not only the
        // reset posted below.
        this.handler.removeCallbacksAndMessages(null);
    }

    private void scheduleUnpause() {
        PauseBounds pauseBounds = null;
        // Without a linear-restart item, current event data and track info, pauseBounds stays null
        // and nothing is posted.
        if (this.boundsTracker.canRestart()) {
            RestartBoundsParams params = this.boundsTracker.createRestartParams();
            long playPositionMillis = params.mPlayPositionInMillis;
            long nowMillis = params.mTimeNowMillis;
            long assetEndMillis = params.mAssetEndMillis;
            long licenseEndMillis = params.mLicenseEndMillis;
            // This reduces to assetEnd + playPosition - now. For example, asset end 4,720,000,
            // position 60,000 and now 4,700,000 give 80,000 ms. Past the license end it is -1, and
            // Handler treats a negative delay as zero.
            long maximumTimeToPauseMillis = nowMillis > licenseEndMillis ? -1 : (licenseEndMillis - ((licenseEndMillis - assetEndMillis) - playPositionMillis)) - nowMillis;
            pauseBounds = new PauseBounds(maximumTimeToPauseMillis);
        }
        if (pauseBounds != null) {
            StringBuilder sb = new StringBuilder("queueForcePlaybackTimerIfRequired: queuing timer to un-pause in ");
            sb.append(pauseBounds.mMaximumTimeToPauseMillis);
            sb.append("mS");
            this.handler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    String tag = ForcePlaybackTimer.TAG;
                    ForcePlaybackTimer.this.playerInterface.reset();
                }
            }, pauseBounds.mMaximumTimeToPauseMillis);
        }
    }
}
