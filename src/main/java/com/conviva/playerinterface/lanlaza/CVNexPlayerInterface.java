/*
 * Bridges a NexPlayer instance to a PlayerStateManager so that playback events reach the analytics
 * state manager. The constructor checks both arguments, sends the player version, type and module
 * identity, registers itself as the measure interface and then attaches an anonymous event
 * receiver. Player callbacks for time ticks, command completions, buffering, errors, render
 * creation and status reports become calls on the manager for player state, duration, resolution,
 * frame rates, bitrate and errors. The manager in turn polls the getters for playhead, buffer
 * length, frame rate and signal strength. The buffering flag, the pause flag and the last sent
 * bitrate are shared between the callbacks and the two update helpers. cleanup() clears the
 * manager reference, which each callback path checks, and detaches the receiver, so callbacks
 * report nothing after it.
 */
package com.conviva.playerinterface.lanlaza;

import com.conviva.api.Client;
import com.conviva.api.ConvivaException;
import com.conviva.api.SystemSettings;
import com.conviva.api.player.IClientMeasureInterface;
import com.conviva.api.player.IPlayerInterface;
import com.conviva.api.player.PlayerStateManager;
import com.conviva.platforms.android.AndroidNetworkUtils;
import com.lanlaza.nexplayerengine.NexContentInformation;
import com.lanlaza.nexplayerengine.NexEventReceiver;
import com.lanlaza.nexplayerengine.NexPlayer;
import com.lanlaza.nexplayerengine.NexStreamInformation;
import com.lanlaza.nexplayerengine.NexTrackInformation;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Player interface class for NexPlayer.
 *
 * It supplies information about the streams being played to be sent to the
 * analytics service through the PlayerStateManager.
 */

public class CVNexPlayerInterface implements IClientMeasureInterface, IPlayerInterface {

    /**
     * Sent together with the class's simple name through setModuleNameAndVersion in the
     * constructor.
     */
    public final static String version = "2.129.0.34308"; // CV_INTERFACE_VERSION;

    /**
     * Stays null when either constructor argument was null and is set back to null by cleanup();
     * each reporting path checks it, so a null value turns the callbacks into no-ops.
     */
    private PlayerStateManager mStateManager = null;
    /**
     * Assigned only when both constructor arguments are non-null; while it is null the getters
     * return their -1 defaults.
     */
    private NexPlayer mPlayer = null;
    private static final String TAG = "CVNexPlayerInterface";
    /**
     * Last kbps value the manager accepted; the starting value of -1 makes sure that a first
     * computed value, even 0, differs from it and is sent.
     */
    private int _bitrate = -1;
    /**
     * Set and cleared by the buffering callbacks; while it is true, updatePlayerState reports
     * BUFFERING whatever the player's own state is.
     */
    private boolean _isBuffering = false;
    /**
     * Set when the pause command completes and cleared on resume, on start of streaming and when
     * updatePlayerState sees state 3; polling reports PAUSED only while this is true and the
     * player state is 4.
     */
    private boolean mIsPaused = false;

    // Reflective access to PlayerStateManager.sendLogMessage
    private boolean _mIsSendLogMethodAvailable = false;
    /**
     * Resolved once in the constructor by checkIfLogMethodExist and left null when the manager has
     * no matching three-argument overload.
     */
    private Method mSendLogMethod = null;

    /**
     * Registered at the end of the constructor and removed in cleanup(); each callback reads
     * mStateManager afresh, so clearing that field silences it.
     */
    private NexEventReceiver mNexEventReceiver = new NexEventReceiver() {

        @Override
        public void onTime(NexPlayer nexPlayer, int time) {
            // Update Player State
            updatePlayerState();

            //
            // Send the Rendered Frame Rate every time "onTime" is called
            //
            if (nexPlayer != null) {
                // The content-info value is divided by 10 in integer arithmetic, so 299 becomes
                // 29; results of zero or less are not sent.
                int fps = nexPlayer.getContentInfoInt(1001) / 10;
                if (fps > 0 & mStateManager != null) {
                    mStateManager.setRenderedFrameRate(fps);
                }

                //
                // Send Encoded Framerate
                //
                fps = nexPlayer.getContentInfoInt(5);
                // Reading the field once into a local means that a cleanup() between the null
                // check and the call cannot turn the call into a NullPointerException.
                PlayerStateManager stateManager = mStateManager;
                if (fps > 0 && stateManager != null) {
                    try {
                        // Like the rendered rate above, this call is skipped once cleanup() has
                        // cleared mStateManager.
                        stateManager.setEncodedFrameRate(fps);
                    } catch (ConvivaException e) {
                        Log("Exception occurred while reporting Encoded framerate ", SystemSettings.LogLevel.DEBUG);
                    }
                }
            }
        }

        @Override
        public void onError(NexPlayer nexPlayer, NexPlayer.NexErrorCode errorCode) {
            // Report error to the state manager
            CVNexPlayerInterface.this.Log("Proxy: onError (errorCode: " + errorCode + ")", SystemSettings.LogLevel.DEBUG);

            try {
                PlayerStateManager stateManager = mStateManager;
                if (stateManager != null) {
                    // The enum constant's name is sent as the error text, and every player error
                    // is reported as fatal.
                    stateManager.sendError(errorCode.name(), Client.ErrorSeverity.FATAL);
                }
            } catch (ConvivaException e) {
                Log("Exception occurred while sending error ", SystemSettings.LogLevel.DEBUG);
            }
        }

        @Override
        public void onAsyncCmdComplete(NexPlayer nexPlayer, int cmd, int result, int arg1, int arg2) {
            CVNexPlayerInterface.this.Log("onAsyncCmdComplete(): command : " + cmd, SystemSettings.LogLevel.DEBUG);
            // Only the listed command codes are handled; any other cmd produces just the log line
            // above.
            switch (cmd) {
                // Codes 1 and 2 share the open handling, as the log message below labels it.
                case 1:
                case 2: {
                    // A non-zero result is an error code
                    if (result != 0) {
                        // Going through onError reports a failed open as a fatal error named after
                        // the converted code.
                        onError(nexPlayer, NexPlayer.NexErrorCode.fromIntegerValue(result));
                    } else {

                        // Content duration in milliseconds
                        int duration = nexPlayer.getContentInfoInt(1);

                        // Send the duration (in seconds) to the state manager
                        CVNexPlayerInterface.this.Log("onAsyncCmdComplete(): OPEN duration (ms) = " + duration, SystemSettings.LogLevel.DEBUG);
                        if (mStateManager != null) {
                            try {
                                if (duration > 0) {
                                    // Milliseconds are truncated to whole seconds, so 90500
                                    // becomes 90; a duration of zero or less is skipped, but
                                    // BUFFERING is still set.
                                    mStateManager.setDuration(duration / 1000);
                                }

                                // Set Player State to Buffering
                                mStateManager.setPlayerState(PlayerStateManager.PlayerState.BUFFERING);
                            } catch (ConvivaException e) {
                                CVNexPlayerInterface.this.Log("Exception occurred while updating Metadata", SystemSettings.LogLevel.DEBUG);
                            }

                        }

                    }
                    break;
                }
                case 8: {
                    if (mStateManager != null) {
                        try {
                            mStateManager.setPlayerState(PlayerStateManager.PlayerState.STOPPED);
                        } catch (ConvivaException e) {
                            CVNexPlayerInterface.this.Log("Exception occurred while updating STOPPED State", SystemSettings.LogLevel.DEBUG);
                        }
                    }
                    CVNexPlayerInterface.this.Log("onAsyncCmdComplete(): STOPPED", SystemSettings.LogLevel.DEBUG);
                    break;
                }
                case 9: {
                    if (mStateManager != null) {
                        try {
                            // The flag is set only when a manager is present, so after cleanup() a
                            // completed pause leaves it unchanged.
                            mIsPaused = true;
                            mStateManager.setPlayerState(PlayerStateManager.PlayerState.PAUSED);
                        } catch (ConvivaException e) {
                            CVNexPlayerInterface.this.Log("Exception occurred while updating PAUSED State", SystemSettings.LogLevel.DEBUG);
                        }
                    }
                    CVNexPlayerInterface.this.Log("onAsyncCmdComplete(): PAUSED", SystemSettings.LogLevel.DEBUG);
                    break;
                }
                case 10: {
                    // The flag is cleared before polling so that updatePlayerState does not report
                    // PAUSED again; what it does report depends on the player's current state.
                    mIsPaused = false;
                    updatePlayerState();
                    CVNexPlayerInterface.this.Log("onAsyncCmdComplete(): RESUME", SystemSettings.LogLevel.DEBUG);
                    break;
                }
                case 6: {
                    // Only the flag changes here; nothing is sent until the next poll or callback.
                    mIsPaused = false;
                    CVNexPlayerInterface.this.Log("onAsyncCmdComplete(): ASYNC_CMD_START_STREAMING", SystemSettings.LogLevel.DEBUG);
                    break;
                }
                case 11: {
                    CVNexPlayerInterface.this.Log("onAsyncCmdComplete(): SEEK", SystemSettings.LogLevel.DEBUG);
                    try {
                        // A completed seek is reported as the end of the seek, unless cleanup()
                        // has cleared mStateManager.
                        PlayerStateManager stateManager = mStateManager;
                        if (stateManager != null) {
                            stateManager.setPlayerSeekEnd();
                        }
                    } catch (ConvivaException e) {
                        // A failure here is printed to the stack trace instead of being logged
                        // through the manager.
                        e.printStackTrace();
                    }
                    break;
                }
            }
        }

        @Override
        public void onDataInactivityTimeOut(NexPlayer nexPlayer) {
            // Send Error Report
            try {
                PlayerStateManager stateManager = mStateManager;
                if (stateManager != null) {
                    // Sends the enum constant's description string, where onError sends the
                    // constant's name.
                    stateManager.sendError(NexPlayer.NexErrorCode.DATA_INACTIVITY_TIMEOUT.getDesc(), Client.ErrorSeverity.FATAL);
                }
            } catch (ConvivaException e) {
                Log("Exception occurred while reporting error", SystemSettings.LogLevel.DEBUG);
            }
        }

        @Override
        public void onBufferingBegin(NexPlayer nexPlayer) {
            // Set before the manager check, so the flag still follows the player when nothing can
            // be reported.
            _isBuffering = true;
            if (mStateManager != null) {
                // Set Player State to Buffering
                try {
                    CVNexPlayerInterface.this.Log("Player reports onBufferingBegin : Conviva - update player state BUFFERING", SystemSettings.LogLevel.DEBUG);
                    mStateManager.setPlayerState(PlayerStateManager.PlayerState.BUFFERING);
                } catch (ConvivaException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onBufferingEnd(NexPlayer nexPlayer) {
            // Cleared before updatePlayerState runs so that the poll can move the state away from
            // BUFFERING.
            _isBuffering = false;
            CVNexPlayerInterface.this.Log("Player reports onBufferingEnd", SystemSettings.LogLevel.DEBUG);
            updatePlayerState();
        }

        @Override
        public void onVideoRenderCreate(NexPlayer nexPlayer, int t1, int t2,Object objCookie) {
            if(mStateManager != null){
                try {
                    // t2 is sent as the height and t1 as the width.
                    mStateManager.setVideoHeight(t2);
                    mStateManager.setVideoWidth(t1);
                } catch (ConvivaException e) {
                    CVNexPlayerInterface.this.Log("Exception occurred while updating resolution", SystemSettings.LogLevel.DEBUG);
                }
            }
        }

        // Each status report triggers a bitrate recomputation, and the manager is called only when
        // the kbps value has changed.
        @Override
        public void onStatusReport(NexPlayer nexPlayer, int t1, int t2) {
            // update player bitrate state
            updateBitrate();
        }
    };


    public CVNexPlayerInterface(PlayerStateManager aPlayerStateManager, NexPlayer aPlayer) {
        // A null argument leaves both fields null, so no receiver is registered and the getters
        // keep returning -1.
        if(aPlayerStateManager == null){
            Log("CVNexPlayerInterface(): Null playerStateManager argument", SystemSettings.LogLevel.ERROR);
        } else if(aPlayer == null){
            Log("CVNexPlayerInterface(): Null Player argument", SystemSettings.LogLevel.ERROR);
        } else{
            mPlayer = aPlayer;
            mStateManager = aPlayerStateManager;

            // Remote log method lookup
            _mIsSendLogMethodAvailable = checkIfLogMethodExist();
            //
            // Sets Nexplayer version (major.minor) to the PlayerStateManager
            //
            mStateManager.setPlayerVersion(mPlayer.getVersion(0) + "." + mPlayer.getVersion(1));

            //
            // Sets the type of player to the PlayerStateManager
            //
            mStateManager.setPlayerType("NexPlayer");

            //
            // Send CVNexPlayerinterface version and class name
            //
            mStateManager.setModuleNameAndVersion(this.getClass().getSimpleName(), CVNexPlayerInterface.version);

            //
            // Register measure interface
            //
            mStateManager.setClientMeasureInterface(this);

            //
            // Add Event Receiver
            //
            if (mPlayer != null) {
                // Registering the receiver last means that callbacks start only after the identity
                // and the measure interface have been sent.
                mPlayer.addEventReceiver(mNexEventReceiver);
            }
        }
    }

    /**
     * Looks up the public sendLogMessage(String, LogLevel, IPlayerInterface) on
     * PlayerStateManager, caching the Method and returning true when it exists and false
     * otherwise.
     */
    private boolean checkIfLogMethodExist() {
        Class[] arrClass  = new Class[3];
        arrClass[0] = String.class;
        arrClass[1] = SystemSettings.LogLevel.class;
        arrClass[2] = IPlayerInterface.class;

        try {
            Method method = PlayerStateManager.class.getMethod("sendLogMessage", arrClass);
            if (method != null) {
                mSendLogMethod = method;
                return true;
            }
        } catch (NoSuchMethodException e){
            // sendLogMessage is not available in this PlayerStateManager
        }

        return false;
    }

    private void Log(String message, SystemSettings.LogLevel level) {
        // The lookup flag, the cached method and a live manager are all required, so after
        // cleanup() every log call, including those from late callbacks, is dropped.
        if (_mIsSendLogMethodAvailable && mSendLogMethod != null && mStateManager != null) {
            try {
                Object[] logData = new Object[3];
                logData[0] = message;
                logData[1] = level;
                logData[2] = this;
                // Reflection failures are swallowed, so a log call never throws into a player
                // callback.
                mSendLogMethod.invoke(mStateManager, logData);
            } catch (IllegalAccessException | InvocationTargetException e) {
                // ignored
            }
        }
    }

    @Override
    public void cleanup()
	{
		//
		// Implementation mandatory method to cleanup all the listeners we have hooked
		//
        Log("CVNexPlayerInterface.Cleanup()", SystemSettings.LogLevel.DEBUG);
        // Cleared after the cleanup log above so that this message still reaches the manager; from
        // here on, callbacks and log calls skip the manager.
        mStateManager = null;

		//
		// Remove Event Receiver
		//
        if (mPlayer != null) {
            mPlayer.removeEventReceiver(mNexEventReceiver);
        }

        mNexEventReceiver = null;
	}

    /**
     * Checks in priority order: the buffering flag or state 1 gives BUFFERING and returns, then
     * state 4 with the pause flag gives PAUSED, then state 3 gives PLAYING. Any other case,
     * including state 4 without the flag, sends nothing and the previous state stands.
     */
    private void updatePlayerState() {
        if (mPlayer != null && mStateManager != null) {
            try {
                if (_isBuffering || mPlayer.getState() == 1) {
                    Log("Player state : " + mPlayer.getState() + ", Conviva - update player state BUFFERING", SystemSettings.LogLevel.DEBUG);
                    mStateManager.setPlayerState(PlayerStateManager.PlayerState.BUFFERING);
                    return;
                }

                if (mPlayer.getState() == 4 && mIsPaused) {
                    Log("Player state : " + mPlayer.getState() + ", Conviva - update player state PAUSED", SystemSettings.LogLevel.DEBUG);
                    mStateManager.setPlayerState(PlayerStateManager.PlayerState.PAUSED);
                }

                else if (mPlayer.getState() == 3) {
                    // Clearing the flag on PLAYING means that a later state 4 is reported as
                    // PAUSED only after a new pause completion.
                    mIsPaused = false;
                    Log("Player state : " + mPlayer.getState() + ", Conviva - update player state PLAYING", SystemSettings.LogLevel.DEBUG);
                    mStateManager.setPlayerState(PlayerStateManager.PlayerState.PLAYING);
                }
            } catch (ConvivaException e) {
                Log("Exception occurred while reporting PlayerState", SystemSettings.LogLevel.DEBUG);
            }
        }
    }

    // bitrate function 
    private void updateBitrate() {
        int bitrate = -1;
        int videoBitrate = -1;
        int videoTrackId = -1;
        int audioBitrate = -1;
        int audioTrackId = -1;

        NexContentInformation aInfo = mPlayer.getContentInfo();
        // Without content info or a stream array the method returns without calling the manager or
        // changing _bitrate.
        if ((aInfo != null) && (aInfo.mArrStreamInformation != null)) {
            NexStreamInformation[] arInfo = aInfo.mArrStreamInformation;
            // If several streams of one type have a selected track, the last one in the array sets
            // the values.
            for (NexStreamInformation nexStrInfo : arInfo) {
                // Type 1 streams fill the audio variables and type 0 streams the video ones, using
                // the bandwidth of the track whose ID equals the stream's current track ID; a
                // current ID of -1 skips the stream.
                if ((nexStrInfo.mType == 1) &&
                        (nexStrInfo.mCurrTrackID != -1)) {
                    NexTrackInformation nexTrackInfoTemp[] = nexStrInfo.mArrTrackInformation;
                    for (NexTrackInformation nexTrackInfo : nexTrackInfoTemp) {
                        if (nexStrInfo.mCurrTrackID == nexTrackInfo.mTrackID) {
                            audioTrackId = nexTrackInfo.mTrackID;
                            audioBitrate = nexTrackInfo.mBandWidth;
                        }
                    }
                }

                //Video Track Information
                if ((nexStrInfo.mType == 0) &&
                        (nexStrInfo.mCurrTrackID != -1)) {
                    NexTrackInformation nexTrackInfoTemp[] = nexStrInfo.mArrTrackInformation;
                    for (NexTrackInformation nexTrackInfo : nexTrackInfoTemp) {
                        if (nexStrInfo.mCurrTrackID == nexTrackInfo.mTrackID) {
                            videoTrackId = nexTrackInfo.mTrackID;
                            videoBitrate = nexTrackInfo.mBandWidth;
                        }
                    }
                }
            }

            //Calculate audio, video and muxed bitrates
            if ((audioTrackId != -1) && (videoTrackId == -1)) {
                //Audio track only
                bitrate = audioBitrate;
            } else if ((audioTrackId == -1) && (videoTrackId != -1)) {
                //Video track only
                bitrate = videoBitrate;
            } else if ((audioTrackId != -1) && (videoTrackId != -1)) {
                // When both types point at the same track ID, the track is counted once, so ID 2
                // with bandwidth 800000 gives 800000 and not 1600000.
                if (audioTrackId == videoTrackId) {
                    // both audio and video present in the same track
                    bitrate = audioBitrate;
                } else {    //Audio and video both present but in different tracks.
                    // Separate tracks are summed, so 128000 + 2000000 = 2128000, which becomes
                    // 2128 kbps below.
                    bitrate = audioBitrate + videoBitrate;
                }
            } else if ((audioTrackId == -1) && (videoTrackId == -1)) {
                // With no selected track the bitrate is 0, which is still sent when the last value
                // differs.
                bitrate = 0;
            }

            //report bitrate to the state manager
            int kbps = bitrate != 0 ? bitrate / 1000 : 0;

            // Sending only on change avoids a manager call on every status report, and _bitrate is
            // updated only after a successful call, so a failed send is retried on the next
            // report.
            if (kbps != _bitrate) {
                if (mStateManager != null) {
                    try {
                        mStateManager.setBitrateKbps(kbps);
                        _bitrate = kbps;
                    } catch (ConvivaException e) {
                        Log("Exception occurred while setting Bitrate", SystemSettings.LogLevel.DEBUG);
                    }
                }
            }
        }
    }

    @Override
    public long getPHT() {
        // Returns -1 when no player is attached and otherwise passes the player's current position
        // through unchanged.
        long pht = -1;

        if (mPlayer != null) {
            pht = mPlayer.getCurrentPosition();
        }
        return pht;
    }

    @Override
    public int getBufferLength() {
        int buffer_Length = -1;

        if (mPlayer != null) {
            int buffer_level = -1;
            NexContentInformation contentInfo = mPlayer.getContentInfo();
            if (contentInfo != null) {
                int mediaType = contentInfo.mMediaType;
                // The buffer query uses the content's media type and a second argument of 0; a
                // negative result, or missing content info, leaves -1.
                buffer_level = mPlayer.getBufferInfo(mediaType, 0);
            }

            if (buffer_level >= 0) {
                buffer_Length = buffer_level;
            }
        }

        return buffer_Length;
    }

    @Override
    public int getFrameRate() {
        int fps = -1;

        if (mPlayer != null) {
            // Uses the same scaling as onTime, and results of zero or less become -1, so the
            // manager sees one no-value marker.
            fps = mPlayer.getContentInfoInt(1001) / 10;
            if (fps <= 0) {
                fps = -1;
            }
        }

        return fps;
    }

    @Override
    public double getSignalStrength() {
        // Delegates to the platform utility and does not depend on the player or the manager.
        return AndroidNetworkUtils.getSignalStrength();
    }
}
