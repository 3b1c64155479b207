/*
 * Restart button states: hidden, offer a restart, or offer a return to live.
 */
package com.welravel.uma.app.video.restart;

public enum RestartState {
    HIDDEN,
    LINEAR_RESTART,
    RETURN_TO_LIVE
}
