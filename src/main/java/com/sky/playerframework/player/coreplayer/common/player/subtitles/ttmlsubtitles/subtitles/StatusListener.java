/*
 * Receives TtmlStatus snapshots; SubtitleOverlay implements it to repaint its panel.
 */
package com.sky.playerframework.player.coreplayer.common.player.subtitles.ttmlsubtitles.subtitles;

public interface StatusListener {
    void onStatusUpdate(final TtmlStatus model);
}
