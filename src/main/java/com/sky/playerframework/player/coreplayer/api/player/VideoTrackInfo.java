/*
 * Read-only properties of a video track: size, bitrate, frame rate and channel count.
 */
package com.sky.playerframework.player.coreplayer.api.player;

public interface VideoTrackInfo {

    int getWidth();

    int getHeight();

    int getBitrate();

    int getFrameRate();

    int getChannelCount();
}
