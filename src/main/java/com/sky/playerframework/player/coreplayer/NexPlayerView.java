/*
 * Adapts NexPlayer engine and video renderer callbacks onto a BasePlayerView by implementing
 * NexPlayer.IListener, NexPlayer.IVideoRendererListener and NexVideoRenderer.IListener. Each
 * callback either returns at once or builds a string naming itself and its arguments. None of them
 * calls a BasePlayerView hook such as onComplete, onProgress or onPlaybackError, and none keeps
 * state, so the engine may call them in any order or repeat them with no effect on the view.
 */
package com.sky.playerframework.player.coreplayer;

import android.content.Context;
import android.util.AttributeSet;

import com.lanlaza.nexplayerengine.NexClosedCaption;
import com.lanlaza.nexplayerengine.NexDateRangeData;
import com.lanlaza.nexplayerengine.NexID3TagInformation;
import com.lanlaza.nexplayerengine.NexPictureTimingInfo;
import com.lanlaza.nexplayerengine.NexPlayer;
import com.lanlaza.nexplayerengine.NexSessionData;
import com.lanlaza.nexplayerengine.NexVideoRenderer;

/**
 * Being a FrameLayout through BasePlayerView, it can sit in a layout while also receiving engine
 * and renderer callbacks.
 */
public class NexPlayerView extends BasePlayerView implements NexPlayer.IListener, NexPlayer.IVideoRendererListener, NexVideoRenderer.IListener {
    /**
     * Each constructor passes its arguments straight to the matching BasePlayerView constructor.
     */
    public NexPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NexPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NexPlayerView(Context context) {
        super(context);
    }


    /**
     * End of content is not turned into onComplete or onContentEnded, so a subclass overriding
     * onComplete hears nothing from this callback.
     */
    @Override
    public void onEndOfContent(NexPlayer nexPlayer) {

    }

    @Override
    public void onStartVideoTask(NexPlayer nexPlayer) {
        // StringBuilder.append(Object) writes "null" for a null argument, so callbacks that only
        // append their player cannot throw on null.
        new StringBuilder("onStartVideoTask() called with: mp = [").append(nexPlayer).append("]");
    }

    @Override
    public void onStartAudioTask(NexPlayer nexPlayer) {
        new StringBuilder("onStartAudioTask() called with: mp = [").append(nexPlayer).append("]");
    }

    /**
     * The time in i is not passed to onProgress, so onProgress overrides get no calls from here.
     */
    @Override
    public void onTime(NexPlayer nexPlayer, int i) {

    }

    @Override
    public void onProgramTime(NexPlayer nexPlayer, String strTag, int time) {
        // The int time is appended in decimal form; strTag is appended as given, and null becomes
        // "null".
        new StringBuilder("onProgramTime() called with: mp = [").append(nexPlayer).append("], strTag = [").append(strTag).append("], offset = [").append(time).append("]");
    }

    /**
     * Engine errors are ignored here and never reach onPlaybackError.
     */
    @Override
    public void onError(NexPlayer nexPlayer, NexPlayer.NexErrorCode nexErrorCode) {

    }

    @Override
    public void onSignalStatusChanged(NexPlayer nexPlayer, int pre, int now) {
        new StringBuilder("onSignalStatusChanged() called with: mp = [").append(nexPlayer).append("], pre = [").append(pre).append("], now = [").append(now).append("]");
    }

    /**
     * State changes are not turned into PlaybackState, so listeners never hear of them.
     */
    @Override
    public void onStateChanged(NexPlayer nexPlayer, int i, int i1) {


    }

    @Override
    public void onRecordingErr(NexPlayer nexPlayer, int err) {
        // Recording error, end and progress callbacks keep no counters; their int arguments are
        // read only to be appended.
        new StringBuilder("onRecordingErr() called with: mp = [").append(nexPlayer).append("], err = [").append(err).append("]");

    }

    @Override
    public void onRecordingEnd(NexPlayer nexPlayer, int success) {
        new StringBuilder("onRecordingEnd() called with: mp = [").append(nexPlayer).append("], success = [").append(success).append("]");
    }

    @Override
    public void onRecording(NexPlayer nexPlayer, int recDuration, int recSize) {
        new StringBuilder("onRecording() called with: mp = [").append(nexPlayer).append("], recDuration = [").append(recDuration).append("], recSize = [").append(recSize).append("]");
    }

    @Override
    public void onTimeshiftErr(NexPlayer nexPlayer, int err) {
        // Timeshift callbacks likewise only append their values and do not change what
        // getCurrentPlaybackPositionInMilliseconds returns.
        new StringBuilder("onTimeshiftErr() called with: mp = [").append(nexPlayer).append("], err = [").append(err).append("]");
    }

    @Override
    public void onTimeshift(NexPlayer nexPlayer, int currTime, int totalTime) {
        new StringBuilder("onTimeshift() called with: mp = [").append(nexPlayer).append("], currTime = [").append(currTime).append("], totalTime = [").append(totalTime).append("]");
    }

    /**
     * None of the four params is read, so no follow-up step is taken when an engine command
     * completes.
     */
    @Override
    public void onAsyncCmdComplete(NexPlayer nexPlayer, int param1, int param2, int param3, int param4) {

    }

    /**
     * The three timeout callbacks are dropped and do not reach onPlaybackError.
     */
    @Override
    public void onRTSPCommandTimeOut(NexPlayer nexPlayer) {

    }

    @Override
    public void onPauseSupervisionTimeOut(NexPlayer nexPlayer) {

    }

    @Override
    public void onDataInactivityTimeOut(NexPlayer nexPlayer) {

    }

    /**
     * Buffering begin, end and progress are dropped and do not reach onPlaybackStarted.
     */
    @Override
    public void onBufferingBegin(NexPlayer nexPlayer) {

    }

    @Override
    public void onBufferingEnd(NexPlayer nexPlayer) {

    }

    @Override
    public void onBuffering(NexPlayer nexPlayer, int percent) {

    }

    @Override
    public void onAudioRenderPrepared(NexPlayer nexPlayer) {
        new StringBuilder("onAudioRenderPrepared() called with: mp = [").append(nexPlayer).append("]");
    }

    @Override
    public void onAudioRenderCreate(NexPlayer nexPlayer, int samplingRate, int channelNum) {
        new StringBuilder("onAudioRenderCreate() called with: mp = [").append(nexPlayer).append("], samplingRate = [").append(samplingRate).append("], channelNum = [").append(channelNum).append("]");
    }

    @Override
    public void onAudioRenderDelete(NexPlayer nexPlayer) {
        new StringBuilder("onAudioRenderDelete() called with: mp = [").append(nexPlayer).append("]");
    }

    @Override
    public void onTextRenderInit(NexPlayer nexPlayer, int numTracks) {
        // numTracks is not stored, so getAlternativeSubtitleStreams still returns an empty list.
        new StringBuilder("onTextRenderInit() called with: mp = [").append(nexPlayer).append("], numTracks = [").append(numTracks).append("]");
    }

    @Override
    public void onTextRenderRender(NexPlayer nexPlayer, int trackIndex, NexClosedCaption textInfo) {
        // Caption data in textInfo is not drawn or passed on; only its string form is appended.
        new StringBuilder("onTextRenderRender() called with: mp = [").append(nexPlayer).append("], trackIndex = [").append(trackIndex).append("], textInfo = [").append(textInfo).append("]");
    }

    @Override
    public void onTimedMetaRenderRender(NexPlayer nexPlayer, NexID3TagInformation timedMeta) {
        // ID3 data is not converted to TimedMetaData, so onTimedMetaData overrides receive nothing
        // from here.
        new StringBuilder("onTimedMetaRenderRender() called with: mp = [").append(nexPlayer).append("], timedMeta = [").append(timedMeta).append("]");
    }

    /**
     * Neither reason nor param2 is read.
     */
    @Override
    public void onStatusReport(NexPlayer nexPlayer, int reason, int param2) {

    }

    @Override
    public void onDownloaderError(NexPlayer nexPlayer, int msg, int param1) {
        new StringBuilder("onDownloaderError() called with: mp = [").append(nexPlayer).append("], msg = [").append(msg).append("], param1 = [").append(param1).append("]");
    }

    @Override
    public void onDownloaderAsyncCmdComplete(NexPlayer nexPlayer, int msg, int param1, int param2) {
        new StringBuilder("onDownloaderAsyncCmdComplete() called with: mp = [").append(nexPlayer).append("], msg = [").append(msg).append("], param1 = [").append(param1).append("], param2 = [").append(param2).append("]");
    }

    @Override
    public void onDownloaderEventBegin(NexPlayer nexPlayer, int param1, int param2) {
        new StringBuilder("onDownloaderEventBegin() called with: mp = [").append(nexPlayer).append("], param1 = [").append(param1).append("], param2 = [").append(param2).append("]");
    }

    @Override
    public void onDownloaderEventProgress(NexPlayer nexPlayer, int param1, int param2, long param3, long param4) {
        // The two long arguments are appended in decimal form alongside the two ints.
        new StringBuilder("onDownloaderEventProgress() called with: mp = [").append(nexPlayer).append("], param1 = [").append(param1).append("], param2 = [").append(param2).append("], param3 = [").append(param3).append("], param4 = [").append(param4).append("]");
    }

    @Override
    public void onDownloaderEventComplete(NexPlayer nexPlayer, int param1) {
        new StringBuilder("onDownloaderEventComplete() called with: mp = [").append(nexPlayer).append("], param1 = [").append(param1).append("]");
    }

    @Override
    public void onDownloaderEventState(NexPlayer nexPlayer, int param1, int param2) {
        new StringBuilder("onDownloaderEventState() called with: mp = [").append(nexPlayer).append("], param1 = [").append(param1).append("], param2 = [").append(param2).append("]");
    }

    /**
     * The date range array is not read, and a null or empty array is treated the same.
     */
    @Override
    public void onDateRangeData(NexPlayer nexPlayer, NexDateRangeData[] arrData) {

    }

    @Override
    public void onSessionData(NexPlayer nexPlayer, NexSessionData[] data) {
        // Appending an array writes its default Object.toString form, a type tag and hash, not its
        // elements.
        new StringBuilder("onSessionData() called with: mp = [").append(nexPlayer).append("], data = [").append(data).append("]");
    }

    @Override
    public void onPictureTimingInfo(NexPlayer nexPlayer, NexPictureTimingInfo[] arrPictureTimingInfo) {
        new StringBuilder("onPictureTimingInfo() called with: mp = [").append(nexPlayer).append("], arrPictureTimingInfo = [").append(arrPictureTimingInfo).append("]");
    }

    @Override
    public void onHTTPResponse(NexPlayer nexPlayer, String strResponse) {
        // The response is appended whole, whatever its length.
        new StringBuilder("onHTTPResponse() called with: mp = [").append(nexPlayer).append("], strResponse = [").append(strResponse).append("]");
    }

    @Override
    public void onHTTPRequest(NexPlayer nexPlayer, String strRequest) {
        new StringBuilder("onHTTPRequest() called with: mp = [").append(nexPlayer).append("], strRequest = [").append(strRequest).append("]");
    }

    @Override
    public String onModifyHttpRequest(NexPlayer nexPlayer, int param1, Object inputObj) {
        // Returns null for every request, whatever param1 and inputObj hold.
        new StringBuilder("onModifyHttpRequest() called with: mp = [").append(nexPlayer).append("], param1 = [").append(param1).append("], inputObj = [").append(inputObj).append("]");
        return null;
    }

    /**
     * The four renderer listener callbacks take no arguments and do nothing, so display and size
     * changes do not alter getPlayerWidth or getPlayerHeight.
     */
    @Override
    public void onDisplayedRectChanged() {

    }

    @Override
    public void onFirstVideoRenderCreate() {

    }

    @Override
    public void onSizeChanged() {

    }

    @Override
    public void onVideoSizeChanged() {

    }

    @Override
    public void onVideoRenderPrepared(NexPlayer nexPlayer) {
        // Unlike the other callbacks, this one calls a method on nexPlayer, so a null player
        // throws NullPointerException here.
        new StringBuilder("onVideoRenderPrepared called render mode ").append(nexPlayer.GetRenderMode());
    }

    @Override
    public void onVideoRenderCreate(NexPlayer nexPlayer, int width, int height, Object buf) {
        // buf is not read; only width and height are appended.
        new StringBuilder("onVideoRenderCreate called ( Width:").append(width).append(" Height : ").append(height).append(")");
    }

    @Override
    public void onVideoRenderDelete(NexPlayer nexPlayer) {
        new StringBuilder("onVideoRenderDelete() called with: mp = [").append(nexPlayer).append("]");
    }

    @Override
    public void onVideoRenderRender(NexPlayer nexPlayer) {
        new StringBuilder("onVideoRenderRender() called with: mp = [").append(nexPlayer).append("]");

    }

    @Override
    public void onVideoRenderCapture(NexPlayer nexPlayer, int width, int height, int orientation, Object buf) {
        // buf is not read; width, height and orientation are appended as ints.
        new StringBuilder("onVideoRenderCapture called ( Width:").append(width).append(" Height : ").append(height).append(" pixelbyte : ").append(orientation).append(")");
    }
}
