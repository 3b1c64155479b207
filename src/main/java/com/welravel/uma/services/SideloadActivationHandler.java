/*
 * A three-step state machine driven by DRM callbacks. While waiting for initial activation, a
 * ready signal resets playback and moves on to wait for deactivation. The close signal then
 * reapplies the activation requester and waits for final activation. The final ready signal clears
 * the controller's reference to this handler. An error in the first step resets playback and
 * reapplies the requester without changing the state.
 */
package com.welravel.uma.services;

import com.sky.playerframework.player.coreplayer.api.drm.ActivationRequester;
import com.sky.playerframework.player.coreplayer.api.drm.DrmError;
import com.sky.playerframework.player.coreplayer.api.drm.DrmListener;
import com.sky.playerframework.player.coreplayer.api.drm.DrmManager;

public final class SideloadActivationHandler implements DrmListener {

    /**
     * Starts as null, so no callback acts until the owner assigns a state.
     */
    ActivationState state;

    private DrmManager player;

    private ActivationRequester sessionConfig;

    DefaultDrmManager controller;

    public SideloadActivationHandler(DefaultDrmManager controller, DrmManager player, ActivationRequester nextConfig) {
        this.controller = controller;
        this.player = player;
        this.sessionConfig = nextConfig;
    }

    /**
     * Detaches the controller's listener, installs the requester, and then reattaches the
     * listener, so the listener is not attached while the requester is swapped.
     */
    private void runActivationStep() {
        controller.detachListener();
        player.setActivationRequester(sessionConfig);
        controller.attachListener();
    }

    @Override
    public void onReady() {
        if (state == ActivationState.WAITING_FOR_INITIAL_ACTIVATION) {
            controller.resetPlayback();
            state = ActivationState.WAITING_FOR_DEACTIVATION;
        } else if (state == ActivationState.WAITING_FOR_FINAL_ACTIVATION) {
            // Clearing the controller's reference ends the activation sequence.
            controller.activationHandler = null;
        }
    }

    @Override
    public void onError(DrmError errorType, final int errorValue) {
        if (state == ActivationState.WAITING_FOR_INITIAL_ACTIVATION) {
            controller.resetPlayback();
            runActivationStep();
        }
    }

    @Override
    public void onClosed() {
        if (state == ActivationState.WAITING_FOR_DEACTIVATION) {
            runActivationStep();
            state = ActivationState.WAITING_FOR_FINAL_ACTIVATION;
        }
    }

    enum ActivationState {
        WAITING_FOR_INITIAL_ACTIVATION,
        WAITING_FOR_DEACTIVATION,
        WAITING_FOR_FINAL_ACTIVATION
    }
}
