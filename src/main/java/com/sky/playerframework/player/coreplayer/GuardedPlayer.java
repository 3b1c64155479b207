/*
 * Wraps PlaybackConfig settings with three lock flags and pushes them to a NexPlayerWrapper as
 * NexPlayer properties. Each setter overridden here throws PlayerConfigException once its flag is
 * set. propertiesLocked guards the engine-wide options; propertiesFrozen guards the header, timed
 * ID3 key and nearest bandwidth; sourceLocked guards connect timeout and max buffer size.
 * playerControl must be assigned before any method that sends properties.
 */
package com.sky.playerframework.player.coreplayer;

import com.lanlaza.nexplayerengine.NexPlayer;
import com.sky.playerframework.player.coreplayer.api.player.PlayerOptions;
import com.sky.playerframework.player.coreplayer.common.exception.PlayerConfigException;
import com.sky.playerframework.player.coreplayer.common.player.PlaybackConfig;

@SuppressWarnings({"WeakerAccess", "unused"})
final class GuardedPlayer extends PlaybackConfig {

    // Set by setPropertiesReadOnly and cleared by resetLocks.
    boolean propertiesFrozen;
    // Set by setIsReady; no method in this class clears it.
    boolean propertiesLocked;
    // A package-visible field that this class only clears in resetLocks and reads in two setters.
    boolean sourceLocked;
    // Each sending method dereferences this directly, so a null value throws NullPointerException
    // at the first property sent.
    NexPlayerWrapper playerControl;

    // Leaves propertiesLocked untouched, so setters guarded by it keep throwing after a reset.
    final void resetLocks() {
        sourceLocked = false;
        propertiesFrozen = false;
    }

    // Sends each extraOptions entry through setProperties in the map's keySet order; an empty map
    // sends nothing.
    final void applyProperties() {
        for (Integer nexPropertie : extraOptions.keySet()) {
            playerControl.setProperties(nexPropertie, extraOptions.get(nexPropertie));
        }
    }

    // Sends the settings that hold for the engine's lifetime: buffering, timeouts, buffer size and
    // every extra option.
    final void setPlayerProperties() {
        playerControl.setProperty(NexPlayer.NexProperty.RE_BUFFERING_DURATION, rebufferingDurationMs);
        playerControl.setProperty(NexPlayer.NexProperty.DATA_INACTIVITY_TIMEOUT, dataInactivityTimeoutMs);
        playerControl.setProperty(NexPlayer.NexProperty.SOURCE_OPEN_TIMEOUT, sourceOpenTimeoutMs);
        // bufferSizeBytes is cast to int because this property is sent through the int
        // setProperty.
        playerControl.setProperty(NexPlayer.NexProperty.MAX_BUFFER_SIZE, (int) bufferSizeBytes);
        // Extra options go after the four fixed properties.
        applyProperties();
    }

    // From here until release the engine-wide settings cannot change.
    final void setIsReady() {
        propertiesLocked = true;
    }

    // Per-session settings, sent before each open.
    final void setInitialBufferingDurationMs() {
        playerControl.setProperty(NexPlayer.NexProperty.INITIAL_BUFFERING_DURATION, initialBufferingDurationMs);
    }

    final void setUserAgent() {
        playerControl.setPropertyString(NexPlayer.NexProperty.USERAGENT_STRING, userAgent);
    }

    final void setStartNearestBandwidth() {
        playerControl.setProperty(NexPlayer.NexProperty.START_NEARESTBW, (int) nearestBandwidth);
    }

    final void setTimedID3Key() {
        playerControl.setPropertyString(NexPlayer.NexProperty.TIMED_ID3_META_KEY, timedId3Key);
    }

    // The session's header, ID3 key and bandwidth stay as sent until resetLocks.
    final void setPropertiesReadOnly() {
        propertiesFrozen = true;
    }

    @Override
    public final void setHeader(
            final String name, final String value) {
        // This setter tests propertiesFrozen rather than propertiesLocked, so headers can still
        // change after setIsReady until setPropertiesReadOnly runs.
        if (propertiesFrozen) failIfLocked();
        super.setHeader(name, value);
    }

    @Override
    public final void setBufferRange(final int minimumValMs, final int maximumValMs) {
        // Once setIsReady has run, resetLocks does not make this setter usable again.
        if (propertiesLocked) failIfLocked();
        super.setBufferRange(minimumValMs, maximumValMs);
    }

    @Override
    public final void setRecordMode(final PlayerOptions.RecordMode recordMode) {
        if (propertiesLocked) failIfLocked();
        super.setRecordMode(recordMode);
    }

    @Override
    public final void setTimedId3Key(final String nwrCustomKey) {
        if (propertiesFrozen) failIfLocked();
        super.setTimedId3Key(nwrCustomKey);
    }

    @Override
    public final void setNearestBandwidth(final long bandwidthBps) {
        if (propertiesFrozen) failIfLocked();
        super.setNearestBandwidth(bandwidthBps);
    }

    @Override
    public final void setAutoRecover(final boolean arg) {
        if (propertiesLocked) failIfLocked();
        super.setAutoRecover(arg);
    }

    @Override
    public final void setSeekEnabled(final boolean enabled) {
        if (propertiesLocked) failIfLocked();
        super.setSeekEnabled(enabled);
    }

    @Override
    public final void setRetryCount(final int retryCount) {
        if (propertiesLocked) failIfLocked();
        super.setRetryCount(retryCount);
    }

    @Override
    public final void setReadTimeout(final int readTimeoutMs) {
        if (propertiesLocked) failIfLocked();
        super.setReadTimeout(readTimeoutMs);
    }

    @Override
    public final void setConnectTimeout(final int connectTimeoutMs) {
        // Only sourceLocked is tested, so setIsReady and setPropertiesReadOnly leave this setter
        // open.
        if (sourceLocked) failIfLocked();
        super.setConnectTimeout(connectTimeoutMs);
    }

    @Override
    public final void setMaxBufferSize(final int bytes) {
        if (sourceLocked) failIfLocked();
        super.setMaxBufferSize(bytes);
    }

    // Throws on every call; the flag test sits in each caller, so when it throws, super is never
    // reached and the stored value stays unchanged.
    private static void failIfLocked() {
        throw new PlayerConfigException("property must be set before Player is open()");
    }
}
