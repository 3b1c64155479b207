/*
 * Schedules a watch-next prompt on a handler after the configured delay and shows it through
 * WatchNextPromptCallbacks once the player is paused or playing. The constructor registers the
 * controller as a player listener. The first player info starts the delay when prompting on stream
 * start is enabled. When the delay ends, the runnable either shows the prompt at once or sets
 * flags that onPlaybackStateChanged acts on when playback next reaches PLAYING.
 */
package com.sky.playerframework.player.addons.watchnext;

import android.os.Handler;

import com.sky.playerframework.player.coreplayer.DefaultPlayerListener;
import com.sky.playerframework.player.coreplayer.api.player.PlaybackParams;
import com.sky.playerframework.player.coreplayer.api.player.PlaybackState;
import com.sky.playerframework.player.coreplayer.api.player.PlayerInfo;
import com.sky.playerframework.player.coreplayer.api.player.PlayerScreen;
import com.sky.playerframework.player.coreplayer.api.player.PlayerInterface;

public final class WatchNextController extends DefaultPlayerListener {
    /**
     * Guards onPlayerInfo so the delay is scheduled at most once per controller.
     */
    boolean initialised;
    PlaybackState playbackState;
    final PlayerInterface playerInterface;
    boolean resumeOnPlay;
    /**
     * Set when the delay ends outside PAUSED or PLAYING, and cleared by showPrompt.
     */
    boolean resumePending;
    private final WatchNextConfig config;
    private final Handler handler;
    boolean keepScreenOnBefore;
    private final WatchNextPromptCallbacks callbacks;
    private Runnable promptRunnable;

    public WatchNextController(WatchNextConfig watchNextConfig, PlayerInterface playerInterface, WatchNextPromptCallbacks watchNextPromptCallbacks, Handler handler) {
        this.config = watchNextConfig;
        this.playerInterface = playerInterface;
        this.callbacks = watchNextPromptCallbacks;
        this.handler = handler;
        this.playbackState = PlaybackState.CLOSED;
        this.playerInterface.addPlayerListener(this);
        this.promptRunnable = new Runnable() {
            @Override
            public final void run() {
                if (WatchNextController.this.playbackState == PlaybackState.PAUSED || WatchNextController.this.playbackState == PlaybackState.PLAYING) {
                    WatchNextController.this.showPrompt();
                    if (WatchNextController.this.playbackState == PlaybackState.PAUSED) {
                        WatchNextController.this.resumeOnPlay = true;
                        return;
                    }
                    return;
                }
                // Not playing yet: show the prompt once playback starts
                WatchNextController.this.resumePending = true;
            }
        };
    }

    final void cancelPrompt() {
        // Removes only the prompt runnable and leaves other work on the handler.
        this.handler.removeCallbacks(this.promptRunnable);
    }

    @Override
    public final void onPlayerInfo(PlayerInfo streamInfo, PlaybackParams playbackParams) {
        if (!this.initialised) {
            if (this.config.enabled && this.config.promptOnStreamStart) {
                schedulePrompt();
            }
            this.initialised = true;
        }
    }

    @Override
    public final void onPlaybackStateChanged(PlaybackState playbackState) {
        // Buffering start and end, and repeats of the current state, are ignored. So playbackState
        // never holds a buffering state, and a PLAYING after buffering does not count as new.
        if (this.playbackState != playbackState && playbackState != PlaybackState.BUFFERING_START && playbackState != PlaybackState.BUFFERING_END) {
            this.playbackState = playbackState;
            if (playbackState == PlaybackState.PLAYING) {
                if (this.resumeOnPlay) {
                    // For example, a prompt shown while PAUSED sets resumeOnPlay. On the next
                    // PLAYING, release() is called again, and resumePending is already false, so
                    // the prompt is not shown twice.
                    this.playerInterface.release();
                    this.resumeOnPlay = false;
                } else if (this.resumePending) {
                    showPrompt();
                }
            }
        }
    }

    final void showPrompt() {
        this.playerInterface.release();
        this.callbacks.showKeepAwakePrompt();
        PlayerScreen playerScreenInterface = this.playerInterface.getPlayerScreenInterface();
        // The previous keep-screen-on setting is saved before it is turned off.
        this.keepScreenOnBefore = playerScreenInterface.getKeepPlayerScreenOn();
        PlayerScreen playerScreenInterface2 = this.playerInterface.getPlayerScreenInterface();
        playerScreenInterface2.setKeepPlayerScreenOn(false);
        this.resumePending = false;
    }

    final void schedulePrompt() {
        // delaySeconds is converted to milliseconds, so 10 becomes 10,000.
        this.handler.postDelayed(this.promptRunnable, this.config.delaySeconds * 1000);
    }
}
