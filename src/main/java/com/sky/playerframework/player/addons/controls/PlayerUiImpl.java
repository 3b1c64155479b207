/*
 * Drives a player UI by sitting between a PlayerInterface and a PlayerControls widget. Control
 * events arrive through the PlayerControlListener methods and player events through the
 * DefaultPlayerListener callbacks; each updates shared fields (paused, playbackState, the position
 * values, screenMode) that later calls read. setup must run first, since it stores the player,
 * controls and params, registers this object as player listener and screen callback, and creates
 * the main-thread Handler. setupForLinearRestart can then add restart bounds, which the seek-bar
 * methods consult. Screen mode is flipped locally in a ScreenMode object, pushed to the
 * PlayerScreen, and mirrored on the controls' button.
 */
package com.sky.playerframework.player.addons.controls;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.sky.playerframework.player.addons.bounds.ForcePlaybackTimer;
import com.sky.playerframework.player.addons.bounds.PauseButtonController;
import com.sky.playerframework.player.addons.bounds.RestartBoundsTracker;
import com.sky.playerframework.player.addons.bounds.SeekBounds;
import com.sky.playerframework.player.addons.bounds.SeekBoundsListener;
import com.sky.playerframework.player.addons.bounds.TimeSource;
import com.sky.playerframework.player.coreplayer.DefaultPlayerListener;
import com.sky.playerframework.player.coreplayer.api.drm.DrmError;
import com.sky.playerframework.player.coreplayer.api.drm.SecureSessionError;
import com.sky.playerframework.player.coreplayer.api.player.Condition;
import com.sky.playerframework.player.coreplayer.api.player.ConditionHandler;
import com.sky.playerframework.player.coreplayer.api.player.PlaybackError;
import com.sky.playerframework.player.coreplayer.api.player.PlaybackParams;
import com.sky.playerframework.player.coreplayer.api.player.PlaybackState;
import com.sky.playerframework.player.coreplayer.api.player.PlayerConfig;
import com.sky.playerframework.player.coreplayer.api.player.PlayerInfo;
import com.sky.playerframework.player.coreplayer.api.player.PlayerInterface;
import com.sky.playerframework.player.coreplayer.api.player.PlayerScreen;
import com.sky.playerframework.player.coreplayer.api.player.ScreenMode;
import com.sky.playerframework.player.coreplayer.api.player.ScreenModeType;
import com.sky.playerframework.player.coreplayer.api.player.VideoTrackInfo;
import com.sky.playerframework.player.coreplayer.common.exception.InvalidParameterException;
import com.sky.playerframework.player.coreplayer.common.exception.PlayerNotInitializedException;
import com.sky.playerframework.player.coreplayer.common.player.events.EventData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class PlayerUiImpl extends DefaultPlayerListener implements PlayerControlListener, PlayerUi, ConditionHandler {

    private static final String TAG = "SPF_PLAYERUI " + PlayerUiImpl.class.getSimpleName();
    /**
     * Views shown or hidden as a group by showControlViews and hideControlViews; duplicates are
     * kept, and views are visited in insertion order.
     */
    private List<View> controlViews = new ArrayList<>();
    PlayerControls playerControls;
    private PlayerInterface playerInterface;
    private PlaybackParams playbackParams;
    private boolean deviceFullScreen;
    private boolean wideRatio;
    private PlaybackState playbackState;
    private ScreenMode screenMode;
    private PlayerScreen screenInterface;
    private PlayerConfig playerConfig;
    private boolean paused;
    private int position;
    private int duration;
    private int selectedIndex;
    private int maxPosition;
    private String subtitleMode = "Off";
    /**
     * Both stay null until setupForLinearRestart; updateSeekBarMax and onSeekBarPositionChange
     * check linearRestart for null and fall back to plain behaviour.
     */
    private PauseButtonController linearRestart;
    private ForcePlaybackTimer seekBounds;
    /**
     * Set by onPlaybackStarted and never cleared here; togglePlayback uses it to choose between
     * acting at once and deferring through pendingToggle.
     */
    private boolean userStarted;
    private boolean pendingToggle;
    private boolean subtitlesShown;
    private int bufferPosition;
    /**
     * Created on the main looper in setup; seek-bar corrections are posted through it so the
     * controls are touched on the UI thread.
     */
    private Handler handler;

    @Override
    public final void addControlView(View view) {
        controlViews.add(view);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void setup(PlayerInterface playerInterface,
                            PlayerControls playerControls,
                            PlaybackParams playbackParams,
                            String userId, String appName) {
        // Cache player control
        if (playerInterface == null) {
            // Both null checks run before any field is assigned, so a rejected call leaves earlier
            // state unchanged.
            throw new InvalidParameterException("PlayerInterface can not be null");
        }
        if (playbackParams == null) {
            throw new InvalidParameterException("PlaybackParams can not be null");
        }
        subtitlesShown = false;
        this.playbackParams = playbackParams;
        this.playerInterface = playerInterface;
        this.playerControls = playerControls;
        this.playerControls.setBasicPlayerControlListener(this);

        // Get interfaces
        playerConfig = this.playerInterface.getPlayerConfigInstance();
        screenInterface = this.playerInterface.getPlayerScreenInterface();
        // This object receives screen callbacks and player events alike; setupForLinearRestart
        // later adds more listeners to the same player.
        screenInterface.addScreenCallback(this);
        this.playerInterface.addPlayerListener(this);

        // Initialize to fit the screen
        screenMode = new ScreenMode();
        screenMode.screenModeType = ScreenModeType.FIT_VIDEO;
        handler = new Handler(Looper.getMainLooper());
        // Must follow the creation of screenMode, because isFitVideo reads it; with default flags
        // and FIT_VIDEO, isFitVideo returns false, so the fill-screen button is shown.
        updateScreenMode();

        playerControls.setSubtitleButtonShowSubtitlesMode(subtitlesShown);
        // Set up config
        playerConfig.setReadTimeout(15000);

        // Seek is disabled in the player config for box-stream items and enabled for every other
        // item type.
        if (this.playbackParams.getItemType().isBoxStream()) {
            playerConfig.setSeekEnabled(false);
        } else {
            playerConfig.setSeekEnabled(true);
        }
        playerConfig.setAutoRecover(false);

        playerConfig.setHeader(userId, appName);
    }

    @Override
    public final void setupForLinearRestart(TimeSource timeSource,
                                            SeekBoundsListener listener,
                                            long leadInMillis,
                                            long leadOutMillis) {
        if (listener == null) {
            throw new InvalidParameterException("SeekBoundsListener can not be null");
        }
        if (playerInterface == null) {
            throw new PlayerNotInitializedException("setup must be called before setupForLinearRestart");
        }

        // Both helpers get the same time source and lead-in and lead-out values, and each is
        // registered as its own player listener, so they follow playback events alongside this
        // class.
        linearRestart = new PauseButtonController(timeSource, leadInMillis, leadOutMillis, playerControls, listener);
        playerInterface.addPlayerListener(linearRestart);

        seekBounds = new ForcePlaybackTimer(timeSource, leadInMillis, leadOutMillis, new Handler(Looper.getMainLooper()));
        seekBounds.playerInterface = playerInterface;
        playerInterface.addPlayerListener(seekBounds);
    }

    @Override
    public final boolean isReady() {
        // playerInterface is null until setup has run, so calling this earlier throws a
        // NullPointerException.
        return playerInterface.isPrepared();
    }

    @Override
    public final boolean isInitialized() {
        // Note that togglePlayback takes its first branch whenever this returns false.
        return playerControls != null &&
               playerInterface != null &&
               playbackParams != null;
    }

    @Override
    public final void setFullScreen(boolean setting) {
        deviceFullScreen = setting;
    }

    @Override
    public final void setWideAspect(boolean setting) {
        wideRatio = setting;
    }

    @Override
    public final void restoreScreenMode() {
        // Only the local ScreenMode and the button are reset; the mode is not pushed to the
        // PlayerScreen here, unlike in toggleScreenMode.
        if (deviceFullScreen) {
            resetScreenMode();
            updateScreenMode();
        }
    }

    @Override
    public final void refreshScreenMode() {
        updateScreenMode();
    }

    @Override
    public final int getDuration() {
        return duration;
    }

    @Override
    public final int getPosition() {
        return position;
    }

    @Override
    public final int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    public final int getMaxPosition() {
        return maxPosition;
    }

    @Override
    public final boolean isBuffering() {
        // Only BUFFERING_START counts; the state keeps that value until onPlaybackStateChanged
        // records another one.
        return playbackState == PlaybackState.BUFFERING_START;
    }

    private boolean isLinearStream() {
        return playbackParams.getItemType().isLinear();
    }

    @Override
    public final void play() {
        new StringBuilder("Starting playback of URL ").append(playbackParams.getUrl());
        if (playerInterface != null) {
            if (paused) {
                // A paused player is resumed through reset, not reopened; open starts the current
                // params from the beginning.
                playerInterface.reset();
            } else {
                playerInterface.open(playbackParams);
            }
            // After either branch the controls show a stop button for linear items and a pause
            // button otherwise.
            updatePlayButton();
        }
    }

    @Override
    public final void startPlayback(PlaybackParams playbackParams) {
        new StringBuilder("startPlayback() called with: playbackParams = [").append(playbackParams).append("]");
        // Clears paused before play(), so the new params are opened rather than the player being
        // reset.
        resetPlaybackState();
        this.playbackParams = playbackParams;
        play();
    }

    @Override
    public final void pause() {
        if (playerInterface != null) {
            playerInterface.prepare();
        }
    }

    @Override
    public final void stop() {
        // Sets the state back to CLOSED and clears paused, so a later play() opens the params
        // again instead of resetting.
        resetPlaybackState();
        if (playerInterface != null) {
            playerInterface.stop();
        }
    }

    private void resetPlaybackState() {
        paused = false;
        bufferPosition = 0;
        playbackState = PlaybackState.CLOSED;
    }

    @Override
    public final PlayerControlListener getPlayerControlListener() {
        return this;
    }

    @Override
    public final void handleCondition(Condition condition) {
        boolean result = !condition.check();
        // The controls receive the negation of the check, so true means the condition failed.
        playerControls.onConditionChanged(result);
    }

    @Override
    public final void onPlayerInfo(PlayerInfo playerInfo, PlaybackParams playbackParams) {
        // Stores the duration as the seek-bar maximum; for linear restarts updateSeekBarMax may
        // replace it with the restart span.
        bufferPosition = playerInfo.getDuration();
        // Later replaced by onBitrateChanged whenever the player reports a new value.
        selectedIndex = playerInfo.getBitrate();
        if (playerControls != null) {
            updateSeekBarMax(bufferPosition);
            // Linear controls depend on the stored params, whereas the subtitle check below uses
            // the playbackParams argument.
            if (this.playbackParams != null && isLinearStream()) {
                playerControls.showLinearControls();
            }
        }
        if (playerControls != null) {
            if (!playbackParams.hasSubtitles()) {
                playerInterface.getAlternativeSubtitleStreams().size();
            }
        }
    }

    /**
     * Uses maxValue unless a linear restart is active with a current item. Example:
     * programmeDuration 3600 s, lead-in 120000 ms and lead-out 300000 ms give 3600000 + 120000 +
     * 300000 = 4020000 ms as the seek-bar maximum. Only a positive span replaces maxValue.
     */
    private void updateSeekBarMax(int maxValue) {
        int seekBarMax = maxValue;
        if (linearRestart != null && linearRestart.boundsTracker.isLinearRestart()) {
            RestartBoundsTracker boundsTracker = linearRestart.boundsTracker;
            // a linear restart spans the event plus its lead-in and lead-out
            int restartDuration = 0;
            if (boundsTracker.currentItem != null) {
                long eventDurationMillis = TimeUnit.SECONDS.toMillis(boundsTracker.currentItem.programmeDuration);
                long leadInMillis = boundsTracker.leadInMillis;
                restartDuration = (int) (boundsTracker.leadOutMillis + leadInMillis + eventDurationMillis);
            }
            if (restartDuration > 0) {
                seekBarMax = restartDuration;
            }
        }
        playerControls.setSeekBarMaxValue(seekBarMax);
    }

    @Override
    public final void onPlaybackStarted() {
        userStarted = true;
        hideControlViews();
        // A toggle made before playback began is applied now: showPlayButton releases the player
        // and shows the play button, then the flag is cleared so it acts once.
        if (pendingToggle) {
            showPlayButton();
            pendingToggle = false;
        } else {
            updatePlayButton();
        }
    }

    @Override
    public final void onPlayerPaused() {
        playerControls.showPlayButton();
    }

    @Override
    public final void onPlayerResumed() {
        playerControls.showPauseButton();
    }

    @Override
    public final void hideControlViews() {
        for (View view : controlViews) {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public final void showControlViews() {
        for (View view : controlViews) {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onComplete() {
        // no implementation
    }

    @Override
    public final void onBufferUpdate(VideoTrackInfo videoTrackInfo) {
        duration = videoTrackInfo.getWidth();
        // position follows the new value only while the player reports that it is playing.
        if (playerInterface.isPlaying()) {
            position = duration;
        }
        // While buffering, this only reveals the control views; the seek bar and maxPosition are
        // left as they were.
        if (isBuffering()) {
            showControlViews();
        } else {
            maxPosition = videoTrackInfo.getHeight();

            // update current and maximum values to display correct seek bar graphics on
            // controls, depending on stream type
            if (playerControls != null) {
                // Read before the possible updateSeekBarMax below, so the VOD duration uses the
                // earlier maximum. Example: max 600000 and width 150000 give a duration of 450000
                // and a current value of 150000.
                int currentMaxPosition = playerControls.getSeekBarMaxValue();
                /*
                 * if stream is buffering the actual track duration has changed...to avoid
                 * confusion, we show the entire buffered range as the max value
                 */
                if (playbackParams.isBuffering()) {
                    updateSeekBarMax(videoTrackInfo.getBitrate());
                }

                if (!isLinearStream()) {
                    // video is not a linear stream: show VOD style seek bar
                    playerControls.setVideoDuration(currentMaxPosition - videoTrackInfo.getWidth());
                    playerControls.setSeekBarCurrentValue(videoTrackInfo.getWidth());
                } else {
                    // video is a linear stream: show linear style seek bar
                    int windowDuration = videoTrackInfo.getFrameRate();
                    // Example: width 90000 and height 30000 put the seek bar at 60000, while the
                    // frame-rate value becomes the seek-bar maximum.
                    float latency = videoTrackInfo.getWidth() - videoTrackInfo.getHeight();

                    updateSeekBarMax(windowDuration);
                    playerControls.setSeekBarCurrentValue((int) latency);
                }
            }

            /*
             * stream is linear, is currently paused but is more than one hour behind
             * live so resume it
             */
            if (paused && isLinearStream()) {
                // Example: 4000000 - 200000 = 3800000, which exceeds 3600000 ms, so play() runs,
                // and because paused is set it takes the reset branch.
                if (videoTrackInfo.getBitrate() - videoTrackInfo.getWidth() > TimeUnit.HOURS.toMillis(1)) {
                    play();
                }
            }
        }
    }

    @Override
    public final void onContentEnded(int newPosition) {
        if (playerInterface != null) {
            // Makes the same player call as pause().
            playerInterface.prepare();
        }
    }

    @Override
    public final void onPlaybackStateChanged(PlaybackState newState) {
        PlaybackState oldState = playbackState;
        new StringBuilder("handleStateChange() called with: oldPlaybackState = [").append(oldState)
                .append("], newPlaybackState = [").append(newState).append("]");
        // Only a transition from BUFFERING_START to BUFFERING_END hides the views that
        // onBufferUpdate showed while buffering.
        if (oldState == PlaybackState.BUFFERING_START
                && newState == PlaybackState.BUFFERING_END) {
            hideControlViews();
        }
        // Buffering states leave paused untouched, so a pause survives buffering; any other state
        // except PAUSED clears it.
        switch (newState) {
            case PAUSED:
                paused = true;
                break;
            case BUFFERING_END:
            case BUFFERING_START:
                break;
            default:
                paused = false;
                break;
        }
        // Stored last, so the comparison above sees the previous state.
        playbackState = newState;
    }

    @Override
    public final void onPlaybackError(PlaybackError playbackError, int errorCode) {
        // Every error callback here, and onDuration, only hides the control views.
        hideControlViews();
    }

    @Override
    public final void onDrmError(DrmError drmError, int errorCode) {
        hideControlViews();
    }

    @Override
    public final void onSecureSessionError(SecureSessionError sessionError, int errorCode) {
        hideControlViews();
    }

    @Override
    public final void onDuration(int itemType) {
        hideControlViews();
    }

    @Override
    public final void onBitrateChanged(int currentVolume) {
        selectedIndex = currentVolume;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void togglePlayback() {
        // Before setup, and after playback has started, a toggle acts at once: when paused it
        // calls play(), otherwise it calls showPlayButton, which releases the player.
        if (!isInitialized()) {
            if (paused) {
                play();
            } else {
                showPlayButton();
            }
        } else if (userStarted) {
            if (paused) {
                play();
            } else {
                showPlayButton();
            }
        } else {
            // Before playback has started, toggles only flip a pending flag that onPlaybackStarted
            // applies later.
            pendingToggle = !pendingToggle;
            // A pending toggle shows the play button at once; cancelling it restores the stop or
            // pause button.
            if (pendingToggle) {
                playerControls.showPlayButton();
            } else {
                updatePlayButton();
            }
        }
    }

    private void updatePlayButton() {
        if (playerControls != null) {
            if (isLinearStream()) {
                playerControls.showStopButton();
            } else {
                playerControls.showPauseButton();
            }
        }
    }

    /**
     * To be called when screen size should be toggled.
     */
    @Override
    public final void toggleScreenMode() {
        // Does nothing until setup has stored both the screen interface and the controls.
        if (screenInterface != null && playerControls != null) {
            // Outside wide full screen this alternates FIT_VIDEO and FILL_SCREEN at scale 1.0. In
            // wide full screen the type stays FIT_VIDEO and the scale alternates 1.0 and 1.3333,
            // because isFitVideo then looks only at the scale.
            if (!isFitVideo()) {
                if (deviceFullScreen && wideRatio) {
                    screenMode.screenModeType = ScreenModeType.FIT_VIDEO;
                    screenMode.scaleFactor = 1.3333F;
                } else {
                    screenMode.screenModeType = ScreenModeType.FILL_SCREEN;
                    screenMode.scaleFactor = 1.0f;
                }
            } else {
                resetScreenMode();
            }
            screenInterface.setScreenMode(screenMode);
            updateScreenMode();
        }
    }

    private void updateScreenMode() {
        // Because of the negation in isFitVideo, a FIT_VIDEO mode shows the fill-screen button and
        // the other mode shows the fit-video button.
        if (!isFitVideo()) {
            playerControls.showFillScreenButton();
        } else {
            playerControls.showFitVideoButton();
        }
    }

    private boolean isFitVideo() {
        boolean fitVideo;
        if (deviceFullScreen && wideRatio) {
            // The float scale is compared within 1e-05 rather than with ==, so a 1.3333 scale is
            // still recognised after arithmetic.
            fitVideo = !(Math.abs(screenMode.scaleFactor - 1.3333F) < 1e-05F);
        } else {
            fitVideo = screenMode.screenModeType == ScreenModeType.FIT_VIDEO;
        }
        // Returns the negation of the computed flag, so true means the zoomed or filled mode is
        // active.
        return !fitVideo;
    }

    private void resetScreenMode() {
        screenMode.screenModeType = ScreenModeType.FIT_VIDEO;
        screenMode.scaleFactor = 1.0f;
    }

    /**
     * To be called when position is changed via seekbar.
     *
     * @param currentSeekBarValue current seekbar position
     */
    @Override
    public final void onSeekBarPositionChange(int currentSeekBarValue) {
        new StringBuilder("onSeekBarPositionChange() called with: currentSeekBarValue = [").append(currentSeekBarValue).append("]");
        new StringBuilder("onSeekBarPositionChange: mPlayerControl.getSeekBarMaxValue(): ")
                .append(playerControls.getSeekBarMaxValue());
        if (playerInterface != null) {
            SeekBounds bounds;
            // Without linear restart, SeekBounds.empty() is used; if it reports itself unbounded,
            // the value passes through unchanged.
            if (linearRestart != null) {
                bounds = linearRestart.seekBounds;
            } else {
                bounds = SeekBounds.empty();
            }
            new StringBuilder("getSeekBounds: returning: ").append(bounds);
            long seekBarTime = currentSeekBarValue;
            long boundedTime;
            if (!bounds.isUnbounded()) {
                // Clamps into the bounds. Example: with bounds 60000 to 300000, a value of 20000
                // becomes 60000, 400000 becomes 300000 and 150000 is kept.
                boundedTime = seekBarTime < bounds.minimumSeekBoundMillis ? bounds.minimumSeekBoundMillis : seekBarTime;
                if (seekBarTime > bounds.maximumSeekBoundMillis) {
                    boundedTime = bounds.maximumSeekBoundMillis;
                }
            } else {
                boundedTime = seekBarTime;
            }
            final int adjustedSeekBarValue = (int) boundedTime;
            // The player always seeks to the clamped value, even when the seek bar shows another
            // one.
            playerInterface.seekTo(adjustedSeekBarValue);
            if (adjustedSeekBarValue != currentSeekBarValue) { //we are outside the allowed bounds
                // move the seek bar back to the bounded position
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        playerControls.setSeekBarCurrentValue(adjustedSeekBarValue);
                    }
                });
            }
        }
    }

    @Override
    public final void showPlayButton() {
        if (playerInterface != null) {
            // The player is released before the play button appears; togglePlayback and
            // onPlaybackStarted both use this path.
            playerInterface.release();
            if (playerControls != null) {
                playerControls.showPlayButton();
            }
        }
    }

    @Override
    public void onEventData(EventData eventData) {
        new StringBuilder("onEventBoundaryChanged() called with: eventData = [").append(eventData).append("]");
    }
}
