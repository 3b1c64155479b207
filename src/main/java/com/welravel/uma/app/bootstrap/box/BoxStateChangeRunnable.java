/*
 * Captures a StepHandler, a box and an enabled flag when built. On run() it forwards the box and
 * flag to whatever presenter stepHandler.box holds at that moment.
 */
package com.welravel.uma.app.bootstrap.box;

import com.welravel.uma.ethanbox.EthanBox;

/**
 * Runnable that passes one box state change to the handler's presenter; it is meant to be posted
 * to that handler.
 */
public final class BoxStateChangeRunnable implements Runnable {

    final StepHandler stepHandler;
    final EthanBox ethanBox;
    final boolean enabled;

    /**
     * No argument is checked. A null stepHandler fails only when run() reads its box.
     */
    public BoxStateChangeRunnable(StepHandler stepHandler, EthanBox ethanBox, boolean enabled) {
        this.stepHandler = stepHandler;
        this.ethanBox = ethanBox;
        this.enabled = enabled;
    }


    @Override
    public void run() {
        // Reads the presenter at run time, not when the Runnable is built.
        stepHandler.box.onBoxStateChanged(ethanBox, enabled);
    }

}
