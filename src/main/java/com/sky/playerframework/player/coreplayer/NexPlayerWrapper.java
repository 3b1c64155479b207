package com.sky.playerframework.player.coreplayer;

import android.content.Context;
import android.view.SurfaceHolder;

import com.lanlaza.nexplayerengine.NexALFactory;
import com.lanlaza.nexplayerengine.NexNetAddrTable;
import com.lanlaza.nexplayerengine.NexPlayer;

/**
 * This is a thin pass-through to one NexPlayer instance. Each method forwards its arguments
 * unchanged and returns the engine's status.
 */
public final class NexPlayerWrapper {
    /**
     * The field is public, so callers can reach the engine directly and bypass these wrappers.
     */
    public NexPlayer player;

    public NexPlayerWrapper() {
        player = new NexPlayer();
    }

    /**
     * Starts the player.
     *
     * @param msec value passed to NexPlayer.start
     * @return the status value
     */
    public int start(int msec) {
        // The message is built and then dropped; nothing is logged. The same applies to every
        // StringBuilder in this class.
        new StringBuilder("start() called with: msec = [").append(msec).append("]");
        return player.start(msec);
    }

    public int getState() {
        int nexPlayerState = player.getState();
        new StringBuilder("getState() returned: ").append(stateName(nexPlayerState));
        return nexPlayerState;
    }

    /**
     * Get the property of content currently running.
     */
    public int getContentInfoInt(int infoIndex) {

        new StringBuilder("getContentInfoInt() called with: infoIndex = [").append(infoIndex).append("]");
        return player.getContentInfoInt(infoIndex);
    }

    /**
     * Set properties (int) of NexPlayerEngine
     */
    public int setProperty(NexPlayer.NexProperty property, int value) {

        new StringBuilder("setProperty() called with: property = [").append(property).append("], value = [").append(value)
                .append("]");
        return player.setProperty(property, value);
    }

    /**
     * Set properties (String) of NexPlayerEngine
     */
    public int setPropertyString(NexPlayer.NexProperty property, String value) {

        new StringBuilder("setProperty() called with: property = [").append(property).append("], value = [").append(value)
                .append("]");
        return player.setProperty(property, value);
    }

    public int setProperties(int property, int value) {

        new StringBuilder("setProperties() called with: property = [").append(property).append("], value = [").append(value)
                .append("]");
        return player.setProperties(property, value);
    }

    /**
     * Set stream ids for audio, text(captions/subtitles) and video
     *
     * @param iAudioStreamId       Audio stream id
     * @param iTextStreamId        Text stream id
     * @return the status value
     */
    public int setMediaStream(int iAudioStreamId, int iTextStreamId) {

        // Video stream and custom attribute are always passed as -1. Only the audio and text
        // streams are chosen by the caller.
        int iVideoStreamId = -1;
        int iVideoCustomAttrId = -1;

        new StringBuilder("setMediaStream() called with: iAudioStreamId = [").append(iAudioStreamId).append("], iTextStreamId = [")
                .append(iTextStreamId).append("], iVideoStreamId = [").append(iVideoStreamId)
                .append("], iVideoCustomAttrId = [").append(iVideoCustomAttrId).append("]");
        return player.setMediaStream(iAudioStreamId, iTextStreamId, iVideoStreamId, iVideoCustomAttrId);
    }

    /**
     * 비디오 출력 영역을 설정한다.
     * 화면 전체를 재생하는 경우엔 화면 전체 크기를 설정하면 된다.
     *
     * @param iX      비디오 출력 시작 X 좌표 값
     * @param iY      비디오 출력 시작 Y 좌표 값
     * @param iWidth  비디오 출력 가로 길이
     * @param iHeight 비디오 출력 세로 길이
     */
    public int setOutputPos(int iX, int iY, int iWidth, int iHeight) {
        new StringBuilder("setOutputPos() called with: iX = [").append(iX).append("], iY = [").append(iY)
                .append("], iWidth = [").append(iWidth).append("], iHeight = [").append(iHeight).append("]");
        return player.setOutputPos(iX, iY, iWidth, iHeight);

    }

    public int setVolume(final float fGain) {
        new StringBuilder("setVolume() called with: fGain = [").append(fGain).append("]");
        return player.setVolume(fGain);
    }

    /**
     * Get current NexPlayer version info.
     */
    public int getVersion(int mode) {
        new StringBuilder("getVersion() called with: mode = [").append(mode).append("]");
        return player.getVersion(mode);
    }

    /**
     * display surface를 설정한다.
     */
    public void setDisplay(final SurfaceHolder sh) {
        new StringBuilder("setDisplay() called with: sh = [").append(sh).append("]");
        player.setDisplay(sh);
    }

    /**
     * surface를 지운다.
     */
    public int clearDisplay() {
        // surfaceNumber 0 matches the two-argument setDisplay call below.
        new StringBuilder("setDisplay() called with: sh = [").append((Object) null).append("], surfaceNumber = [0]");
        // This uses the two-argument overload with a null holder, unlike setDisplay, which uses
        // the one-argument form.
        return player.setDisplay(null, 0);
    }

    public void setLicenseBuffer(String licence) {
        player.setLicenseBuffer(licence);
    }

    public void setNexALFactory(NexALFactory factory) {
        player.setNexALFactory(factory);
    }

    public boolean init(Context context, int logLevel) {
        return player.init(context, logLevel);
    }

    public void setListener(NexPlayer.IListener listener) {
        player.setListener(listener);
    }

    public void setNetAddrTable(NexNetAddrTable table, int mode) {
        player.setNetAddrTable(table, mode);
    }

    public int openStream(String path, String smiPath, String externalPDPath, int type, int transportType) {
        return player.open(path, smiPath, externalPDPath, type, transportType);
    }

    public int seek(int msec) {
        return player.seek(msec);
    }

    /**
     * This maps raw engine state codes to names for diagnostics. Codes outside 0 to 5 return
     * NEXPLAYER_STATE_UNKNOWN.
     */
    public static String stateName(int nexPlayerState) {
        switch (nexPlayerState) {
            case 1:
                return "NEXPLAYER_STATE_CLOSED";
            case 0:
                return "NEXPLAYER_STATE_NONE";
            case 4:
                return "NEXPLAYER_STATE_PAUSE";
            case 3:
                return "NEXPLAYER_STATE_PLAY";
            case 5:
                return "NEXPLAYER_STATE_PLAYxN";
            case 2:
                return "NEXPLAYER_STATE_STOP";
            default:
                return "NEXPLAYER_STATE_UNKNOWN";
        }
    }
}
