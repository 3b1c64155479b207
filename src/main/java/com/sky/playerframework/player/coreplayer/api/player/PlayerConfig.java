package com.sky.playerframework.player.coreplayer.api.player;

/**
 * An interface for setting either configuration or custom player options
 */

public interface PlayerConfig {
    //Buffering Options
    void setMaxBufferSize(final int byteSize);
    /**
     * Sets the buffer low and high watermarks. The shown interface does not state their units.
     */
    void setBufferRange(final int lowMark, final int highMark);

    //Recording Options
    void setRecordMode(PlayerOptions.RecordMode option);

    //Network Options
    void setHeader(final String name, final String value);
    /**
     * Timeouts are in milliseconds.
     */
    void setConnectTimeout(final int milliSecond);
    void setUserAgent(final String userAgent);
    void setReadTimeout(final int milliSecond);
    void setRetryCount(final int retryCount);

    //Playback Options
    void setSeekEnabled(final boolean enabled);
    void setAutoRecover(final boolean auto);
    void setLowLatency(final boolean enable);
    /**
     * The parameter name says maximum, but the method sets the starting bitrate.
     */
    void setStartupBitrate(final int maxBitRate);

}
