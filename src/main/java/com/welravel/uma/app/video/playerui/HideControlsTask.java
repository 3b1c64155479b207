/*
 * Runnable that, when run, moves the owning fragment's controlsPresenter to ControlsState.HIDE, so
 * a hide can be posted or delayed.
 */
package com.welravel.uma.app.video.playerui;

import com.welravel.uma.app.video.playerui.controls.ControlsState;

final class HideControlsTask
    implements Runnable {

    private final VideoPlayerFragment owner;

    @Override
    public final void run() {
        owner.controlsPresenter.transitionTo(ControlsState.HIDE);
    }

    HideControlsTask(VideoPlayerFragment videoplayerfragment) {
        owner = videoplayerfragment;
    }
}
