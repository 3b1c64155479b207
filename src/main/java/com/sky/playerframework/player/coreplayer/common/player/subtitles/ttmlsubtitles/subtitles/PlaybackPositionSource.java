/*
 * Supplies the current playback position as an int.
 */
package com.sky.playerframework.player.coreplayer.common.player.subtitles.ttmlsubtitles.subtitles;

public interface PlaybackPositionSource
{
  int getPlaybackPosition();
}
