/*
 * Holds the playback settings for a player, starting from fixed defaults that resetDefaults
 * restores at any time, which also empties the extra options. Setters store into fields as they
 * are called; negative numbers are rejected with InvalidParameterException, and the old value is
 * kept. setNearestBandwidth reads rmOption, so setRecordMode must be called before it for the
 * chosen mode to affect the stored bandwidth.
 */
package com.sky.playerframework.player.coreplayer.common.player;

import android.os.Build;
import android.support.v4.util.ArrayMap;

import com.sky.playerframework.player.coreplayer.api.player.PlayerConfig;
import com.sky.playerframework.player.coreplayer.api.player.PlayerOptions;
import com.sky.playerframework.player.coreplayer.common.exception.InvalidParameterException;

import java.util.Map;

/**
 * Parameters relating to video (and audio) playback.
 */
public class PlaybackConfig implements PlayerConfig {
    public String userAgent;
    public int initialBufferingDurationMs;
    public int rebufferingDurationMs;
    public int dataInactivityTimeoutMs;
    public int sourceOpenTimeoutMs;
    public int volumeOffset;
    public boolean autoStart;
    public boolean adaptiveBitrate;
    public boolean lowLatency;
    public boolean cacheEnabled;
    public boolean muted;
    public int bufferAheadMs;
    /** 0 together with RM_OPTION_2 selects a default of 650000 */
    public long nearestBandwidth;
    /** id3 key for fetching timed meta data */
    public String timedId3Key;
    /** requested player buffer size _in bytes_ */
    public long bufferSizeBytes;
    public PlayerOptions.LoadMode lowMemoryOption;
    public PlayerOptions.RecordMode rmOption;
    public PlayerOptions.TimedMetaOption tmOption;
    public PlayerOptions.DebugLevel debugLevel;
    public String drmToken;
    /**
     * Integer key/value options filled by setBufferRange; a repeated key overwrites the earlier
     * value.
     */
    protected Map<Integer, Integer> extraOptions = new ArrayMap<>();

    public PlaybackConfig() {
        // New instances and reset instances start from the same values because both go through
        // resetDefaults.
        resetDefaults();
    }

    public final void resetDefaults() {
        this.userAgent = "";
        this.initialBufferingDurationMs = 8000;
        this.rebufferingDurationMs = 8000;
        this.dataInactivityTimeoutMs = 60000;
        this.sourceOpenTimeoutMs = 30000;
        this.volumeOffset = -50;
        this.bufferAheadMs = 7000;
        this.autoStart = true;
        this.adaptiveBitrate = true;
        this.lowLatency = false;
        this.cacheEnabled = true;
        this.nearestBandwidth = 0;
        this.timedId3Key = "";
        // 60 * 1024 * 1024 = 62914560 bytes.
        this.bufferSizeBytes = 60 * 1024 * 1024;
        this.lowMemoryOption = PlayerOptions.LoadMode.LM_OPTION_1;
        this.rmOption = PlayerOptions.RecordMode.RM_OPTION_2;
        this.tmOption = PlayerOptions.TimedMetaOption.TM_OPTION_2;
        this.debugLevel = PlayerOptions.DebugLevel.NONE;
        extraOptions.clear();
    }

    public void setNearestBandwidth(long startNearestBandwidth) {
        if (startNearestBandwidth < 0) {
            throw new InvalidParameterException("negative startNearestBandwidth not allowed");
        } else if (startNearestBandwidth == 0 && this.rmOption == PlayerOptions.RecordMode.RM_OPTION_2) {
            this.nearestBandwidth = (long) 650000;
        } else {
            this.nearestBandwidth = startNearestBandwidth;
        }
    }

    public void setTimedId3Key(String timedID3Key) {
        // Only null is rejected; an empty key is stored as given.
        if (timedID3Key == null) {
            throw new InvalidParameterException("null timedID3Key not allowed");
        }
        this.timedId3Key = timedID3Key;
    }

    @Override
    public void setHeader(String clientName, String clientVersion) {
        String release;
        // Example: clientName "App" and clientVersion "1.2" give "Android <release>
        // (<manufacturer>; <model>; App 1.2)". Either null throws before userAgent changes.
        if (clientName == null) {
            throw new InvalidParameterException("null clientName string not allowed");
        } else if (clientVersion == null) {
            throw new InvalidParameterException("null clientVersion string not allowed");
        } else {
            release = Build.VERSION.RELEASE;
            this.userAgent = "Android " + release + " (" + Build.MANUFACTURER + "; " + Build.MODEL + "; " + clientName + " " + clientVersion + ")";
        }
    }

    @Override
    public void setMaxBufferSize(int initialBufferingDurationMs) {
        if (initialBufferingDurationMs < 0) {
            throw new InvalidParameterException("negative initialBufferingDurationInMilliseconds not allowed");
        }
        this.initialBufferingDurationMs = initialBufferingDurationMs;
    }

    @Override
    public void setConnectTimeout(int rebufferingDurationMs) {
        if (rebufferingDurationMs < 0) {
            throw new InvalidParameterException("negative rebufferingDurationInMilliseconds not allowed");
        }
        this.rebufferingDurationMs = rebufferingDurationMs;
    }

    @Override
    public void setReadTimeout(int dataInactivityTimeoutMs) {
        if (dataInactivityTimeoutMs < 0) {
            throw new InvalidParameterException("negative dataInactivityTimeoutInMilliseconds not allowed");
        }
        this.dataInactivityTimeoutMs = dataInactivityTimeoutMs;
    }

    @Override
    public void setRetryCount(int sourceOpenTimeoutMs) {
        if (sourceOpenTimeoutMs < 0) {
            throw new InvalidParameterException("negative sourceOpenTimeoutInMilliseconds not allowed");
        }
        this.sourceOpenTimeoutMs = sourceOpenTimeoutMs;
    }

    @Override
    public void setSeekEnabled(boolean autoStart) {
        this.autoStart = autoStart;
    }

    @Override
    public void setAutoRecover(boolean adaptiveBitrate) {
        this.adaptiveBitrate = adaptiveBitrate;
    }

    @Override
    public void setRecordMode(PlayerOptions.RecordMode rmOption) {
        // A null mode is stored as given, and it then never matches RM_OPTION_2 in
        // setNearestBandwidth.
        this.rmOption = rmOption;
    }

    @Override
    public void setBufferRange(int key, int value) {
        this.extraOptions.put(Integer.valueOf(key), Integer.valueOf(value));
    }

    @Override
    public final void setUserAgent(String drmToken) {
        this.drmToken = drmToken;
    }

    @Override
    public final void setLowLatency(boolean muted) {
        this.muted = muted;
    }

    @Override
    public final void setStartupBitrate(int bufferAheadMs) {
        this.bufferAheadMs = bufferAheadMs;
    }
}
