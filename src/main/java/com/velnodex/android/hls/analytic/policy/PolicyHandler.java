/*
 * Contract a player session consults to decide which user actions and prefetches are allowed for
 * an asset. Nearly every query takes the current play time and the asset's ad breaks, so an
 * implementation can answer according to where playback is relative to those breaks.
 */
package com.velnodex.android.hls.analytic.policy;

import com.velnodex.android.hls.analytic.Session;
import com.velnodex.android.hls.analytic.advert.AdBreak;

import java.util.List;

/**
 * Interface used to enforce the playback policy defined for an asset.
 *
 */
public interface PolicyHandler
{
    /**
     * Returns a play time to seek to, given the requested time and the ad breaks.
     */
    public long willSeekTo(long pPlayTime, List<AdBreak> pAdBreaks);

    /**
     * Set the playback mode of the session.
     * 
     * @param pPlaybackMode The mode of playback.
     */
    public void setPlaybackMode(Session.PlaybackMode pPlaybackMode);

    public boolean shouldPrefetchIFrameResources();

    public boolean shouldPrefetchNonLinearStaticResources();

    public boolean shouldPrefetchInteractiveUnits();
    
    public boolean canGoFullScreen(long pPlayTime, List<AdBreak> pAdBreaks);

    public boolean canExitFullScreen(long pPlayTime, List<AdBreak> pAdBreaks);

    public boolean canStart(long pPlayTime, List<AdBreak> pAdBreaks);

    public boolean canStop(long pPlayTime, List<AdBreak> pAdBreaks);

    public boolean canPause(long pPlayTime, List<AdBreak> pAdBreaks);

    public boolean canRewind(long pPlayTime, List<AdBreak> pAdBreaks);

    /**
     * Unlike the other checks, this returns an int and also takes a duration.
     */
    public int canSkip(long pPlayTime, List<AdBreak> pAdBreaks, long duration);
    
    public boolean canMute(long pPlayTime, List<AdBreak> pAdBreaks);

    public boolean canClickThrough(String pClickThroughUrl, long pPlayTime, List<AdBreak> pAdBreaks);

    public boolean canExpandCreative(long pPlayTime, List<AdBreak> pAdBreaks);

    public boolean canCollapseCreative(long pPlayTime, List<AdBreak> pAdBreaks);
    
    public boolean canSeek(long pPlayTime, List<AdBreak> pAdBreaks);
}
