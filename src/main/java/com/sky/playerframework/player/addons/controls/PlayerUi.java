/*
 * Declares the contract for a player UI layer that binds a PlayerInterface, a PlayerControls
 * widget and PlaybackParams through setup, then offers playback commands, control-view visibility,
 * screen-mode switching and read-only playback values. Linear-restart bounds are added afterwards
 * via setupForLinearRestart.
 */
package com.sky.playerframework.player.addons.controls;

import android.view.View;

import com.sky.playerframework.player.addons.bounds.SeekBoundsListener;
import com.sky.playerframework.player.addons.bounds.TimeSource;
import com.sky.playerframework.player.coreplayer.api.player.PlaybackParams;
import com.sky.playerframework.player.coreplayer.api.player.PlayerInterface;

public interface PlayerUi {

    /**
     * Call to initialize this class with the controls etc.
     *
     * @param playerInterface
     * @param playerControls
     */
    void setup(PlayerInterface playerInterface,
               PlayerControls playerControls,
               PlaybackParams playbackParams,
               String userId, String appName);

    /**
     * In PlayerUiImpl this throws unless setup has already run, and it rejects a null listener.
     */
    void setupForLinearRestart(TimeSource timeSource, SeekBoundsListener listener, long leadInMillis, long leadOutMillis);

    void startPlayback(PlaybackParams playbackParams);

    void play();

    void pause();

    void stop();

    void addControlView(View view);

    void hideControlViews();

    void showControlViews();

    void showPlayButton();

    boolean isReady();

    boolean isInitialized();

    void restoreScreenMode();

    void refreshScreenMode();

    void setWideAspect(boolean wideAspect);

    void setFullScreen(boolean fullScreen);

    int getSelectedIndex();

    int getPosition();

    int getDuration();

    int getMaxPosition();

    boolean isBuffering();

    PlayerControlListener getPlayerControlListener();
}
