// Stand-in for the Conviva 2.x Android SDK (the registry serves only 4.x, which lacks this API):
// keeps the player state, measures and errors that the library would report for the session the
// manager is attached to.
package com.conviva.api.player;

import com.conviva.api.Client;
import com.conviva.api.ConvivaException;
import com.conviva.api.SystemSettings;

import java.util.ArrayList;
import java.util.List;

public class PlayerStateManager {
    private boolean released;
    private PlayerState playerState = PlayerState.UNKNOWN;
    private int bitrateKbps = -1;
    private int duration = -1;
    private int encodedFrameRate = -1;
    private int renderedFrameRate = -1;
    private int videoWidth = -1;
    private int videoHeight = -1;
    private boolean seeking;
    private int seekTarget = -1;
    private String playerVersion;
    private String playerType;
    private String moduleName;
    private String moduleVersion;
    private IClientMeasureInterface measureInterface;
    /** Errors and log lines, in the order they were reported. */
    public final List<String> reports = new ArrayList<>();
    /** The events of the session that the manager is attached to (state changes and seeks), or null. */
    public List<String> events;

    public enum PlayerState {
        STOPPED,
        PLAYING,
        BUFFERING,
        PAUSED,
        UNKNOWN
    }

    private void checkActive() throws ConvivaException {
        if (released) {
            throw new ConvivaException("PlayerStateManager has been released");
        }
    }

    public void setPlayerState(PlayerState state) throws ConvivaException {
        checkActive();
        if (state != playerState) {
            send("state " + state);
        }
        playerState = state;
    }

    private void send(String event) {
        if (events != null) {
            events.add(event);
        }
    }

    public PlayerState getPlayerState() {
        return playerState;
    }

    public void setBitrateKbps(int bitrateKbps) throws ConvivaException {
        checkActive();
        this.bitrateKbps = bitrateKbps;
    }

    public int getBitrateKbps() {
        return bitrateKbps;
    }

    public void setDuration(int duration) throws ConvivaException {
        checkActive();
        this.duration = duration;
    }

    public int getDuration() {
        return duration;
    }

    public void setEncodedFrameRate(int encodedFrameRate) throws ConvivaException {
        checkActive();
        this.encodedFrameRate = encodedFrameRate;
    }

    public void setRenderedFrameRate(int renderedFrameRate) {
        this.renderedFrameRate = renderedFrameRate;
    }

    public void setVideoWidth(int videoWidth) throws ConvivaException {
        checkActive();
        this.videoWidth = videoWidth;
    }

    public void setVideoHeight(int videoHeight) throws ConvivaException {
        checkActive();
        this.videoHeight = videoHeight;
    }

    public void setPlayerSeekStart(int seekTarget) throws ConvivaException {
        checkActive();
        seeking = true;
        this.seekTarget = seekTarget;
        send("seekStart " + seekTarget);
    }

    public void setPlayerSeekEnd() throws ConvivaException {
        checkActive();
        if (seeking) {
            send("seekEnd");
        }
        seeking = false;
    }

    public boolean isSeeking() {
        return seeking;
    }

    public void setPlayerVersion(String playerVersion) {
        this.playerVersion = playerVersion;
    }

    public void setPlayerType(String playerType) {
        this.playerType = playerType;
    }

    public void setModuleNameAndVersion(String moduleName, String moduleVersion) {
        this.moduleName = moduleName;
        this.moduleVersion = moduleVersion;
    }

    public void setClientMeasureInterface(IClientMeasureInterface measureInterface) {
        this.measureInterface = measureInterface;
    }

    /** The playhead from the registered measure interface, or -1 without one. */
    public long getPlayheadTimeMs() {
        return measureInterface != null ? measureInterface.getPHT() : -1;
    }

    /**
     * The error is only added to reports and nothing is sent to the Conviva service, as the real
     * manager does.
     */
    public void sendError(String message, Client.ErrorSeverity severity) throws ConvivaException {
        checkActive();
        reports.add(severity + ": " + message);
    }

    public void sendLogMessage(String message, SystemSettings.LogLevel level, IPlayerInterface source) {
        reports.add(level + ": " + message);
    }

    public void release() {
        released = true;
        measureInterface = null;
    }
}
