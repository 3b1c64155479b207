/*
 * Lists the two subtitle formats named here, WebVTT and TTML.
 */
package com.sky.playerframework.player.coreplayer.api.player;

/**
 * Subtitle formats
 */

public enum SubtitleFormat {
    WEBVTT,
    TTML
}
