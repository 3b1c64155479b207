package com.sky.playerframework.player.coreplayer.common.player.subtitles.ttmlsubtitles.parsing;

/**
 *
 * Helper for processing Ttml.
 *
 *
 */
public final class TtmlHelper extends TtmlUtils {
}
