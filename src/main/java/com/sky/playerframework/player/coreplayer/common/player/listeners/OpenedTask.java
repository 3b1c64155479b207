/*
 * Posted by notifyPrepared to report a prepared stream on the handler's thread in three steps: the
 * OPENED state, then the track info built from duration, bitrate, resolution and levels, then the
 * params change.
 */
package com.sky.playerframework.player.coreplayer.common.player.listeners;

import com.sky.playerframework.player.coreplayer.api.player.PlaybackParams;
import com.sky.playerframework.player.coreplayer.api.player.PlaybackState;
import com.sky.playerframework.player.coreplayer.common.player.Dimensions;
import com.sky.playerframework.player.coreplayer.common.player.TrackDescriptor;

import java.util.List;

public final class OpenedTask implements Runnable {
    final UiThreadNotifier notifier;
    final PlaybackParams params;
    final int duration;
    final int bitrate;
    final Dimensions resolution;
    final List levels;
    /**
     * Holds the value passed as oldParams to notifyPrepared, so onParamsChanged receives the old
     * params first and the new ones second.
     */
    final PlaybackParams extraParams;

    public OpenedTask(UiThreadNotifier notifier, PlaybackParams params,
                      int duration, int bitrate, Dimensions resolution, List levels, PlaybackParams extraParams) {
        this.notifier = notifier;
        this.params = params;
        this.duration = duration;
        this.bitrate = bitrate;
        this.resolution = resolution;
        this.levels = levels;
        this.extraParams = extraParams;
    }

    @Override
    public final void run() {
        notifier.dispatchState(PlaybackState.OPENED);
        // Only the state step goes through dispatchState's check of released and the listener
        // count.
        notifier.listener.onPlayerInfo(new TrackDescriptor(duration, bitrate, resolution, levels), params);
        notifier.listener.onParamsChanged(extraParams, params);
    }
}
