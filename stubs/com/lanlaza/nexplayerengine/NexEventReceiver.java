/*
 * Stand-in for NexEventReceiver of the NexPlayer video engine, a native renderer that is not rebuilt.
 * An engine listener with empty callbacks, for receivers that want only some events.
 */
package com.lanlaza.nexplayerengine;

public abstract class NexEventReceiver implements NexPlayer.IListener, NexPlayer.IVideoRendererListener {
    @Override public void onEndOfContent(NexPlayer mp) { }
    @Override public void onStartVideoTask(NexPlayer mp) { }
    @Override public void onStartAudioTask(NexPlayer mp) { }
    @Override public void onTime(NexPlayer mp, int time) { }
    @Override public void onProgramTime(NexPlayer mp, String tag, int time) { }
    @Override public void onError(NexPlayer mp, NexPlayer.NexErrorCode errorCode) { }
    @Override public void onSignalStatusChanged(NexPlayer mp, int pre, int now) { }
    @Override public void onStateChanged(NexPlayer mp, int pre, int now) { }
    @Override public void onRecordingErr(NexPlayer mp, int err) { }
    @Override public void onRecordingEnd(NexPlayer mp, int success) { }
    @Override public void onRecording(NexPlayer mp, int recDuration, int recSize) { }
    @Override public void onTimeshiftErr(NexPlayer mp, int err) { }
    @Override public void onTimeshift(NexPlayer mp, int currTime, int totalTime) { }
    @Override public void onAsyncCmdComplete(NexPlayer mp, int command, int result, int param1, int param2) { }
    @Override public void onRTSPCommandTimeOut(NexPlayer mp) { }
    @Override public void onPauseSupervisionTimeOut(NexPlayer mp) { }
    @Override public void onDataInactivityTimeOut(NexPlayer mp) { }
    @Override public void onBufferingBegin(NexPlayer mp) { }
    @Override public void onBufferingEnd(NexPlayer mp) { }
    @Override public void onBuffering(NexPlayer mp, int percent) { }
    @Override public void onAudioRenderPrepared(NexPlayer mp) { }
    @Override public void onAudioRenderCreate(NexPlayer mp, int samplingRate, int channelNum) { }
    @Override public void onAudioRenderDelete(NexPlayer mp) { }
    @Override public void onTextRenderInit(NexPlayer mp, int numTracks) { }
    @Override public void onTextRenderRender(NexPlayer mp, int trackIndex, NexClosedCaption textInfo) { }
    @Override public void onTimedMetaRenderRender(NexPlayer mp, NexID3TagInformation timedMeta) { }
    @Override public void onStatusReport(NexPlayer mp, int msg, int param1) { }
    @Override public void onDownloaderError(NexPlayer mp, int msg, int param1) { }
    @Override public void onDownloaderAsyncCmdComplete(NexPlayer mp, int msg, int param1, int param2) { }
    @Override public void onDownloaderEventBegin(NexPlayer mp, int param1, int param2) { }
    @Override public void onDownloaderEventProgress(NexPlayer mp, int param1, int param2, long param3, long param4) { }
    @Override public void onDownloaderEventComplete(NexPlayer mp, int param1) { }
    @Override public void onDownloaderEventState(NexPlayer mp, int param1, int param2) { }
    @Override public void onDateRangeData(NexPlayer mp, NexDateRangeData[] data) { }
    @Override public void onSessionData(NexPlayer mp, NexSessionData[] data) { }
    @Override public void onPictureTimingInfo(NexPlayer mp, NexPictureTimingInfo[] info) { }
    @Override public void onHTTPResponse(NexPlayer mp, String response) { }
    @Override public void onHTTPRequest(NexPlayer mp, String request) { }
    @Override public String onModifyHttpRequest(NexPlayer mp, int param1, Object input) { return null; }
    @Override public void onVideoRenderPrepared(NexPlayer mp) { }
    @Override public void onVideoRenderCreate(NexPlayer mp, int width, int height, Object rgbBuffer) { }
    @Override public void onVideoRenderDelete(NexPlayer mp) { }
    @Override public void onVideoRenderRender(NexPlayer mp) { }
    @Override public void onVideoRenderCapture(NexPlayer mp, int width, int height, int pixelByte, Object rgbBuffer) { }
}
