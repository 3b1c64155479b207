package com.sky.playerframework.player.coreplayer.common.player;

import com.sky.playerframework.player.coreplayer.api.player.PlayerInfo;
import com.sky.playerframework.player.coreplayer.common.exception.InvalidParameterException;

import java.util.List;

/**
 * Describes a mobile player track
 */
public final class TrackDescriptor implements PlayerInfo {
    private final int duration;
    private final int bitrate;
    private final Dimensions resolution;
    private final List<Integer> levels;

    public TrackDescriptor(final int duration, final int bitrate, final Dimensions resolution, final List<Integer> levels) {
        // Rejects only a negative bitrate or a null resolution; duration is not checked and levels may
        // be null.
        if ((bitrate < 0) || (resolution == null)) {
            throw new InvalidParameterException("invalid parameters");
        }

        this.duration = duration;
        this.bitrate = bitrate;
        this.resolution = resolution;
        // Stores the list reference as given, and no getter here exposes it.
        this.levels = levels;
    }

    /**
     * Gets the content duration in milliseconds
     *
     * @return the content duration in milliseconds
     */
    @Override
    public final int getDuration() {
        return duration;
    }

    /**
     * Gets the track bitrate
     *
     * @return the track bitrate
     */
    @Override
    public final int getBitrate() {
        return bitrate;
    }

    /**
     * Gets the track resolution
     *
     * @return the track resolution
     */
    @Override
    public final Dimensions getVideoSize() {
        return this.resolution;
    }
}
