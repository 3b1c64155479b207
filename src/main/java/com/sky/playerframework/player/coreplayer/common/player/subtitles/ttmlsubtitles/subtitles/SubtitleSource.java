/*
 * Contract that SubtitleController implements: report the sampled position, take a render count
 * and accept TTML fragment text.
 */
package com.sky.playerframework.player.coreplayer.common.player.subtitles.ttmlsubtitles.subtitles;

public interface SubtitleSource
{
    int getCurrentPosition();
    
    void setRenderCount(final int renderCount);
    
    void addFragment(final String fragment);
}
