/*
 * Immutable value carrying one of three modes (show, hide now, hide with delay), fixed at
 * construction.
 */
package com.welravel.uma.app.progress;

public final class ProgressVisibility {

    public final ProgressVisibilityMode mode;

    public ProgressVisibility(ProgressVisibilityMode state) {
        this.mode = state;
    }

    public enum ProgressVisibilityMode {
        SHOW, HIDE_NOW, HIDE_WITH_DELAY
    }
}
