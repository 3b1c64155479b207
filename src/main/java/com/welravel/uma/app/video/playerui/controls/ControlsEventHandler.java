/*
 * Turns the state machine's listener callbacks into changes on the player views. Overlay
 * visibility drives the top title bar, the controls view, the player control and the audio popup,
 * and it also sets fitsSystemWindows to match. Buffering callbacks switch immersive mode on and
 * off. Auto-hide posts the caller's hideRunnable on the shared Handler. Any earlier post of it is
 * removed first, so at most one is pending from here.
 */
package com.welravel.uma.app.video.playerui.controls;

import android.os.Handler;
import android.view.View;

import com.welravel.uma.app.video.controls.AudioAndSubtitlesPopup;
import com.welravel.uma.app.video.playerui.OnVideoControls;
import com.welravel.uma.app.video.playerui.VideoPlayerControl;
import com.welravel.uma.app.video.playerui.controls.top.TopControlsPresenter;
import com.sky.playerframework.player.addons.controls.PlayerUi;
import com.sky.playerframework.player.addons.ui.immersive.ImmersiveMode;

import java.util.concurrent.TimeUnit;

/**
 * Applies the changes of the {@link ControlsStateMachine} to the player views.
 */
public final class ControlsEventHandler implements ControlsStateMachine.ControlsListener {
    private final PlayerUi playerUi;
    private final TopControlsPresenter topControlsPresenter;
    private final OnVideoControls videoControls;
    private final VideoPlayerControl videoPlayerControl;
    private final AudioAndSubtitlesPopup audioPopup;
    /**
     * The same runnable instance is both posted and removed, because removeCallbacks only matches
     * the exact object that was posted.
     */
    private final Handler handler;
    private final Runnable hideRunnable;
    private final ImmersiveMode immersiveMode;

    /**
     * controlsView may be null for setBottomControlsVisible, which checks for it, but
     * setOverlayVisible uses it without a check, so it must be non-null there.
     */
    public ControlsEventHandler(PlayerUi playerUi,
                         ImmersiveMode immersiveMode,
                         TopControlsPresenter topControlsPresenter,
                         OnVideoControls controlsView,
                         VideoPlayerControl videoPlayerControl,
                         AudioAndSubtitlesPopup audioPopup,
                         Handler handler,
                         Runnable hideRunnable) {
        this.playerUi = playerUi;
        this.topControlsPresenter = topControlsPresenter;
        this.videoControls = controlsView;
        this.videoPlayerControl = videoPlayerControl;
        this.audioPopup = audioPopup;
        this.handler = handler;
        this.hideRunnable = hideRunnable;
        this.immersiveMode = immersiveMode;
    }

    @Override
    public final void setPlaying(boolean shouldShow) {
        if (shouldShow) {
            playerUi.showControlViews();
        } else {
            playerUi.hideControlViews();
        }
    }

    @Override
    public final void setOverlayVisible(boolean shouldShow) {
        if (shouldShow) {
            TopControlsPresenter presenter = topControlsPresenter;
            // Live content is titled by its station, anything else by its programme name
            String title = presenter.playbackParams.isLive() ? presenter.playbackParams.getStation() : presenter.playbackParams.getProgrammeName();
            TopControlsPresenter.TitleInfo titleInfo = new TopControlsPresenter.TitleInfo(title, presenter.playbackParams.isLive());
            // The top listener is optional, so a missing one skips only the title update and
            // leaves the rest of the overlay change in place.
            if (presenter.listener != null) {
                presenter.listener.setTitleInfo(titleInfo);
            }
            videoControls.controlsDelegate.show(videoControls);
            videoPlayerControl.showControls();
        } else {
            if (topControlsPresenter.listener != null) {
                topControlsPresenter.listener.hide();
            }
            videoControls.controlsDelegate.hide(videoControls);
            videoPlayerControl.hideControls();
            // Only the hide path touches the popup, so showing the overlay again does not bring it
            // back.
            audioPopup.setVisibility(View.GONE);
        }

        // Runs on both paths, so the flag always matches the last requested overlay visibility.
        applyFitsSystemWindows(shouldShow);
    }

    public final void applyFitsSystemWindows(boolean shouldApply) {
        videoPlayerControl.setFitsSystemWindows(shouldApply);
    }

    @Override
    public final void setBuffering(boolean inBuffer) {
        if (inBuffer) {
            immersiveMode.enableImmersive();
        } else {
            immersiveMode.disableImmersive();
        }
    }

    @Override
    public final void setBottomControlsVisible(boolean shouldShow) {
        if (videoControls != null) {
            if (shouldShow) {
                videoControls.playPauseButton.setVisibility(View.VISIBLE);
            } else {
                videoControls.playPauseButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public final void scheduleAutoHide() {
        // Removing first means that calling this again restarts the countdown instead of stacking
        // a second post.
        cancelAutoHide();
        // This is five seconds, which is 5000 ms after the call.
        handler.postDelayed(hideRunnable, TimeUnit.SECONDS.toMillis(5));
    }

    @Override
    public final void cancelAutoHide() {
        handler.removeCallbacks(hideRunnable);
    }
}
